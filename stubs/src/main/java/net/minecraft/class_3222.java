package net.minecraft;

// Stand-in for Minecraft's ServerPlayerEntity, with the players whose clients track it.

import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer server;
    public final class_3244 field_13987 = new class_3244(this);
    private final Set<class_3222> trackers = new HashSet<>();

    public class_3222(MinecraftServer server, class_3218 world) {
        super(world);
        this.server = server;
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    public void startTracking(class_3222 tracker) {
        trackers.add(tracker);
    }

    public boolean trackedBy(class_3222 tracker) {
        return trackers.contains(tracker);
    }
}
