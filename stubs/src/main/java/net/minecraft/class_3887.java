package net.minecraft;

// Stand-in for Minecraft's FeatureRenderer (an extra layer drawn on an entity), only the members this mod calls.

public abstract class class_3887<T extends class_1297, M> {
    private final class_1007 context;

    // The real constructor takes a FeatureRendererContext; the player renderer is the only one this mod passes.
    public class_3887(class_1007 context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public M method_17165() {
        return (M) context.method_4038();
    }

    public abstract void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity,
                                     float limbAngle, float limbDistance, float tickDelta, float animationProgress,
                                     float headYaw, float headPitch);
}
