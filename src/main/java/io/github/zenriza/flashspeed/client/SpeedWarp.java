/*
 * Draws a full-screen distortion pass over the world. Each call copies the pixels of the main
 * render target into a private texture of the same size. It then draws one quad covering clip
 * space with the shared shader, which samples that copy. shader and copy are static state: shader
 * is assigned elsewhere, and nothing is drawn while it is null. close releases the copy so the
 * next render rebuilds it. render saves the projection, shader, texture and GL flags it changes
 * and restores them in a finally block.
 */
package io.github.zenriza.flashspeed.client;

import com.mojang.blaze3d.systems.RenderSystem;

import io.github.zenriza.flashspeed.StatePayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_276;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_5944;
import net.minecraft.class_6367;
import net.minecraft.class_746;
import net.minecraft.class_8251;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;

@Environment(EnvType.CLIENT)
public final class SpeedWarp {
    public static class_5944 shader;
    /**
     * Holds the copied pixels. It is null before the first draw and after close, and it is rebuilt
     * whenever its width or height stops matching the main target.
     */
    private static class_6367 copy;

    public static void close() {
        if (copy != null) {
            copy.method_1238();
            copy = null;
        }
    }

    public static void render(WorldRenderContext context) {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        if (player == null || shader == null) {
            return;
        }
        StatePayload self = ClientState.get(player.method_5628());
        float sonic = SpeedExperience.sonicPhase(context.tickCounter().method_60637(false));
        // Because && binds tighter than ||, the last three tests skip the pass only together:
        // level below 8 or perception at or above 0.995, a negative sonic phase, and a charge
        // under 0.01.
        if (self == null || player.method_31550() || AppearanceConfig.intensity() == 0.0F
                || (self.level() < 8 || self.perception() >= 0.995)
                && sonic < 0.0F
                && ClientState.chargeEffect(player.method_5628()) < 0.01) {
            return;
        }
        // The stronger of perception and charge, scaled by the configured intensity. For example,
        // 0.4 and 0.7 at intensity 0.5 give 0.35.
        float strength = Math.max(Perception.intensity(), ClientState.chargeEffect(player.method_5628())) * AppearanceConfig.intensity();
        class_276 main = client.method_1522();
        // A zero width or height would leave nothing to copy and would divide by zero in the
        // aspect ratio below.
        if (main.field_1482 <= 0 || main.field_1481 <= 0) {
            return;
        }
        // The old copy is closed before it is replaced, so a resize never leaves the previous
        // texture allocated.
        if (copy == null || copy.field_1482 != main.field_1482 || copy.field_1481 != main.field_1481) {
            close();
            copy = new class_6367(main.field_1482, main.field_1481, false, class_310.field_1703);
            copy.method_58226(GL11.GL_LINEAR);
        }
        // The main target must be bound here because glCopyTexSubImage2D reads from the bound
        // target into the texture on unit 0.
        main.method_1235(false);
        int active = GL11.glGetInteger(GL13.GL_ACTIVE_TEXTURE);
        RenderSystem.activeTexture(GL13.GL_TEXTURE0);
        RenderSystem.bindTexture(copy.method_30277());
        GL11.glCopyTexSubImage2D(GL11.GL_TEXTURE_2D, 0, 0, 0, 0, 0, main.field_1482, main.field_1481);
        // The projection is snapshotted into a new Matrix4f, so later changes to the live matrix
        // cannot alter the saved value.
        Matrix4f oldProjection = new Matrix4f(RenderSystem.getProjectionMatrix());
        class_8251 oldSort = RenderSystem.getVertexSorting();
        class_5944 oldShader = RenderSystem.getShader();
        int oldTexture = RenderSystem.getShaderTexture(0);
        boolean depth = GL11.glIsEnabled(GL11.GL_DEPTH_TEST);
        boolean blend = GL11.glIsEnabled(GL11.GL_BLEND);
        boolean cull = GL11.glIsEnabled(GL11.GL_CULL_FACE);
        boolean depthWrite = GL11.glGetBoolean(GL11.GL_DEPTH_WRITEMASK);
        Matrix4fStack view = RenderSystem.getModelViewStack();
        // An identity model-view plus the identity projection set below let the quad's corners be
        // given directly in clip space, from -1 to 1.
        view.pushMatrix();
        view.identity();
        RenderSystem.applyModelViewMatrix();
        try {
            // With depth test and depth writes off, the quad is neither rejected by world depth
            // nor overwrites it. With blending off, the shader output replaces the pixels.
            RenderSystem.disableDepthTest();
            RenderSystem.depthMask(false);
            RenderSystem.disableBlend();
            RenderSystem.disableCull();
            RenderSystem.setProjectionMatrix(new Matrix4f(), class_8251.field_43361);
            RenderSystem.setShader(() -> shader);
            RenderSystem.setShaderTexture(0, copy.method_30277());
            // Distortion is sent only when it is enabled and the player is level 9 or above or
            // charging. Otherwise the shader gets 0, while Pulse still uses strength.
            shader.method_34582("Strength").method_1251(AppearanceConfig.distortion()
                    && (self.level() >= 9 || ClientState.chargeEffect(player.method_5628()) > 0.01) ? strength : 0.0F);
            // Adds the partial tick to field_6012 and divides by 20. For example, 100 and 0.5 give
            // 5.025.
            shader.method_34582("Time").method_1251((player.field_6012 + context.tickCounter().method_60637(false)) / 20.0F);
            shader.method_34582("Pulse").method_1251(strength * 0.012F);
            shader.method_34582("SonicPhase").method_1251(sonic);
            // For example, 1920 by 1080 gives about 1.778, so the shader can account for a
            // non-square screen.
            shader.method_34582("Aspect").method_1251((float) main.field_1482 / (float) main.field_1481);
            class_287 vertices = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1575);
            // Texture coordinate 0,0 sits at clip corner -1,-1 and 1,1 at 1,1, so the copy is
            // sampled in the orientation GL stored it.
            vertices.method_22912(-1, -1, 0).method_22913(0, 0).method_1336(255, 255, 255, 255);
            vertices.method_22912(1, -1, 0).method_22913(1, 0).method_1336(255, 255, 255, 255);
            vertices.method_22912(1, 1, 0).method_22913(1, 1).method_1336(255, 255, 255, 255);
            vertices.method_22912(-1, 1, 0).method_22913(0, 1).method_1336(255, 255, 255, 255);
            class_286.method_43433(vertices.method_60800());
        } finally {
            // Runs even if drawing throws, so later rendering gets back the model-view,
            // projection, shader, texture unit and flags saved above.
            view.popMatrix();
            RenderSystem.applyModelViewMatrix();
            RenderSystem.setProjectionMatrix(oldProjection, oldSort);
            RenderSystem.setShader(() -> oldShader);
            RenderSystem.setShaderTexture(0, oldTexture);
            RenderSystem.activeTexture(active);
            RenderSystem.depthMask(depthWrite);
            if (depth) RenderSystem.enableDepthTest(); else RenderSystem.disableDepthTest();
            if (blend) RenderSystem.enableBlend(); else RenderSystem.disableBlend();
            if (cull) RenderSystem.enableCull(); else RenderSystem.disableCull();
        }
    }
}
