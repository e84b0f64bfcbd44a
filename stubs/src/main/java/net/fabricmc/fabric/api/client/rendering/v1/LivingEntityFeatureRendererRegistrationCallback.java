package net.fabricmc.fabric.api.client.rendering.v1;

// Stand-in for Fabric API's feature renderer registration; only the real game's renderer fires it.

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3887;
import net.minecraft.class_922;

public interface LivingEntityFeatureRendererRegistrationCallback {
    Event<LivingEntityFeatureRendererRegistrationCallback> EVENT = new Event<>(listeners -> (type, renderer, helper, context) -> listeners.forEach(l -> l.registerRenderers(type, renderer, helper, context)));

    void registerRenderers(Object entityType, class_922 entityRenderer, RegistrationHelper registrationHelper, Object context);

    interface RegistrationHelper {
        void register(class_3887<?, ?> featureRenderer);
    }
}
