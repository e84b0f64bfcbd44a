package net.minecraft;

// Stand-in for Minecraft's EntityRendererFactory; only its Context, which the real game hands to renderer registration.

public interface class_5617<T extends class_1297> {
    /**
     * Context holds nothing here, unlike the game's.
     */
    final class class_5618 {
    }
}
