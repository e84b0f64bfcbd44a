package net.fabricmc.fabric.api.client.rendering.v1;

// Stand-in for Fabric API's world render events; only the real game's renderer fires them.

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    public static final Event<Last> LAST = new Event<>(listeners -> context -> listeners.forEach(l -> l.onLast(context)));
    public static final Event<AfterEntities> AFTER_ENTITIES = new Event<>(listeners -> context -> listeners.forEach(l -> l.afterEntities(context)));

    public interface Last {
        void onLast(WorldRenderContext context);
    }

    public interface AfterEntities {
        void afterEntities(WorldRenderContext context);
    }
}
