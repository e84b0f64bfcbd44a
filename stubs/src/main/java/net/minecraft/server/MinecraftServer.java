package net.minecraft.server;

// Stand-in for Minecraft's server: its tick count and player list.

import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_3324 playerManager = new class_3324();
    private int ticks;

    public class_3324 method_3760() {
        return playerManager;
    }

    public int method_3780() {
        return ticks;
    }

    /**
     * Only advances ticks, unlike Minecraft's server tick, which also runs the worlds.
     */
    public void tick() {
        ticks++;
    }
}
