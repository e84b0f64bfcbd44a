package net.fabricmc.fabric.api.networking.v1;

// Stand-in for Fabric API's player lookup: the players whose clients track the given entity.

import java.util.Collection;

import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class PlayerLookup {
    public static Collection<class_3222> tracking(class_1297 entity) {
        // Only a player entity is ever tracked here; Fabric also lists the players tracking any
        // other entity.
        return ((class_3218) entity.method_37908()).method_18456().stream()
                .filter(other -> other != entity && entity instanceof class_3222 player && player.trackedBy(other)).toList();
    }
}
