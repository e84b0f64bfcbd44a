package net.minecraft;

// Stand-in for Minecraft's SoundSystem (the sound engine under SoundManager), only the members this mod calls.

import java.util.HashMap;
import java.util.Map;

public class class_1140 {
    // sources: the audio source of each playing sound
    private final Map<class_1113, class_4235.class_4236> field_18950 = new HashMap<>();
}
