/*
 * Draws the local player's suit in world space, in front of the player, while it is suited and its
 * progress is below 1. Nothing is drawn once progress reaches 1, or without a consumer source and
 * matrix stack. The classic and slim models are built on first use, kept in static fields and
 * shared across frames. Each frame the suit is posed from the player's tick count, then placed
 * along the vector from method_5828, turned toward the player and scaled by SuitMotion.
 */
package io.github.zenriza.flashspeed.client;

import io.github.zenriza.flashspeed.vfx.SuitMotion;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_591;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_7833;
import net.minecraft.class_8685;

@Environment(EnvType.CLIENT)
public final class SuitPreview {
    /**
     * Both models are filled together, so testing classic for null is enough to know whether
     * either exists.
     */
    private static class_591<class_742> classic;
    private static class_591<class_742> slim;

    public static void render(WorldRenderContext context) {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        if (player == null || !client.field_1690.method_31044().method_31034() || context.consumers() == null
                || context.matrixStack() == null) {
            return;
        }
        float delta = context.tickCounter().method_60637(false);
        float progress = ClientState.suitProgress(player.method_5628(), delta);
        if (!ClientState.suited(player.method_5628()) || progress >= 1.0F) {
            return;
        }
        if (classic == null) {
            classic = SuitFeature.model(false);
            slim = SuitFeature.model(true);
        }
        class_591<class_742> suit = player.method_52814().comp_1629() == class_8685.class_7920.field_41122
                ? slim : classic;
        suit.method_2805(true);
        // Only the fourth argument varies: the tick count plus the partial tick. The other four
        // numbers are zero.
        suit.method_17087(player, 0.0F, 0.0F, player.field_6012 + delta, 0.0F, 0.0F);
        class_4587 stack = context.matrixStack();
        stack.method_22903();
        // Places the suit 0.65 plus the SuitMotion distance along the vector, then 0.55 lower. For
        // example, a distance of 1 gives 1.65.
        class_243 offset = player.method_5828(delta).method_1021(0.65 + SuitMotion.distance(progress))
                .method_1031(0.0, -0.55, 0.0);
        stack.method_22904(offset.field_1352, offset.field_1351, offset.field_1350);
        // 180 minus the interpolated yaw turns the model to face back toward the player.
        stack.method_22907(class_7833.field_40716.rotationDegrees(180.0F - player.method_5705(delta)));
        float scale = SuitMotion.scale(progress);
        // Negating x and y with z positive equals a 180-degree turn about z combined with the
        // uniform scale.
        stack.method_22905(-scale, -scale, scale);
        stack.method_22904(0.0, -0.75, 0.0);
        suit.method_60879(stack, context.consumers().getBuffer(class_1921.method_23578(SuitFeature.TEXTURE)),
                0x00F000F0, class_4608.field_21444);
        stack.method_22909();
    }
}
