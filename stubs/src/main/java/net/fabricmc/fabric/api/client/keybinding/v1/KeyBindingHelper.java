package net.fabricmc.fabric.api.client.keybinding.v1;

// Stand-in for Fabric API's key binding helper; the binding lists itself when constructed.

import net.minecraft.class_304;

public final class KeyBindingHelper {
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        return keyBinding;
    }
}
