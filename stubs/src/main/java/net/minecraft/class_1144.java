package net.minecraft;

// Stand-in for Minecraft's SoundManager (starts, stops and tracks sounds), only the members this mod calls; nothing is heard.

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class class_1144 {
    private final Set<class_1113> playing = new LinkedHashSet<>();

    public void method_4873(class_1113 sound) {
        playing.add(sound);
    }

    public void method_22140(class_1117 sound) {
        playing.add(sound);
    }

    public void method_4870(class_1113 sound) {
        playing.remove(sound);
    }

    public boolean method_4877(class_1113 sound) {
        return playing.contains(sound);
    }

    // Stand-in only, called by the host each client tick: ticks moving sounds and drops the finished ones.
    public void tick() {
        for (class_1113 sound : new ArrayList<>(playing)) {
            // Fixed sounds stay until stopped here; in Minecraft they also end when their audio
            // finishes.
            if (sound instanceof class_1117 moving) {
                moving.method_16896();
                if (moving.method_4793()) {
                    playing.remove(sound);
                }
            }
        }
    }

    // Stand-in only: the sounds playing now, in the order they started.
    public List<class_1113> playing() {
        return Collections.unmodifiableList(new ArrayList<>(playing));
    }
}
