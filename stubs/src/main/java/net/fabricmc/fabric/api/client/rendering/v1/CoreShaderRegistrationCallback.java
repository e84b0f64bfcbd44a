package net.fabricmc.fabric.api.client.rendering.v1;

// Stand-in for Fabric API's core shader registration; only the real game's renderer loads shaders.

import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_5944;

public interface CoreShaderRegistrationCallback {
    Event<CoreShaderRegistrationCallback> EVENT = new Event<>(listeners -> context -> listeners.forEach(l -> l.registerShaders(context)));

    void registerShaders(RegistrationContext context);

    interface RegistrationContext {
        void register(class_2960 id, class_293 vertexFormat, Consumer<class_5944> loadCallback);
    }
}
