package net.fabricmc.fabric.api.networking.v1;

// Stand-in for Fabric API's player lookup: the players whose clients track the given player.

import java.util.Collection;

import net.minecraft.class_3222;

public final class PlayerLookup {
    public static Collection<class_3222> tracking(class_3222 player) {
        return player.method_51469().method_18456().stream().filter(other -> other != player && player.trackedBy(other)).toList();
    }
}
