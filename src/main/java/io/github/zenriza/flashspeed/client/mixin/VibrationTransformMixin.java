/*
 * At the end of setupTransforms for a player, applies two matrix-stack effects in order: a pose
 * offset weighted by the same prioritized run, slide, charge and jump values as the model
 * animation, then a small jitter while the state is enabled and vibrating. Both need a ClientState
 * entry for the player's id.
 */
package io.github.zenriza.flashspeed.client.mixin;

import io.github.zenriza.flashspeed.StatePayload;
import io.github.zenriza.flashspeed.client.ClientState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_4587;
import net.minecraft.class_742;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public abstract class VibrationTransformMixin {
    @Inject(method = "setupTransforms(Lnet/minecraft/client/network/AbstractClientPlayerEntity;Lnet/minecraft/client/util/math/MatrixStack;FFFF)V", at = @At("TAIL"))
    private void flashspeed$vibrate(class_742 player, class_4587 matrices, float age, float yaw, float delta, float scale, CallbackInfo ci) {
        StatePayload state = ClientState.get(player.method_5628());
        if (state == null) return;
        // The pose offset ignores enabled and vibrating; only these four checks gate it, and the
        // jitter below still runs when they skip it.
        if (!player.method_5765() && !player.method_6128() && !player.method_5799() && !player.method_5681()) {
            float run = ClientState.motion(player.method_5628(), 0, delta);
            float slide = ClientState.motion(player.method_5628(), 1, delta);
            float charge = ClientState.motion(player.method_5628(), 3, delta);
            float jump = ClientState.motion(player.method_5628(), 4, delta) * (1f - charge);
            slide *= 1f - Math.max(charge, jump);
            run *= 1f - Math.max(charge, Math.max(slide, jump));
            // Full slide lowers the stack by 0.28 and tilts it 14 degrees plus 8 on the second
            // axis; full run alone only tilts it -30 degrees.
            matrices.method_22904(0d, -0.28d * slide - 0.12d * charge, 0d);
            matrices.method_22907(class_7833.field_40714.rotationDegrees(-30f * run + 14f * slide - 24f * charge - 10f * jump));
            matrices.method_22907(class_7833.field_40718.rotationDegrees(8f * slide));
        }
        if (!state.enabled() || !state.vibrating()) return;
        // Ticks plus the partial tick keep the offset moving between ticks; three different
        // frequencies keep the axes out of step, with amplitudes of at most 0.035, 0.012 and
        // 0.025.
        double time = player.field_6012 + delta;
        matrices.method_22904(Math.sin(time * 6.8d) * 0.035d, Math.sin(time * 8.1d) * 0.012d, Math.cos(time * 7.3d) * 0.025d);
    }
}
