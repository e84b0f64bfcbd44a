/*
 * At the end of each setAngles call for a class_742 entity, layers procedural poses onto the
 * model's part rotations, weighted by the motion values ClientState reports for that entity id.
 * Five motion channels are reweighted so charge outranks jump, jump outranks slide, slide outranks
 * run, and idle only fills what the others leave. Every pose goes through flashspeed$mix, so later
 * blends build on earlier ones. The field_3401 and field_27433 blends are skipped while
 * method_6115 or field_6252 is true.
 */
package io.github.zenriza.flashspeed.client.mixin;

import io.github.zenriza.flashspeed.StatePayload;
import io.github.zenriza.flashspeed.client.ClientState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_591;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_591.class)
public abstract class RunAnimationMixin {
    @Inject(method = "setAngles", at = @At("TAIL"))
    private void flashspeed$fastLimbs(
            class_1309 entity, float angle, float distance, float age, float yaw, float pitch, CallbackInfo ci) {
        // Other entity types keep the vanilla angles.
        if (!(entity instanceof class_742 player)) return;
        StatePayload state = ClientState.get(player.method_5628());
        // With no ClientState entry for this id, or with any of the four player checks true, the
        // vanilla angles stay as set.
        if (state == null || player.method_5765() || player.method_6128() || player.method_5799() || player.method_5681()) return;

        class_591<?> model = (class_591<?>) (Object) this;
        // Partial-tick factor: the part of age beyond player.field_6012, kept in 0 to 1, so age
        // 105.4 with field_6012 at 105 gives 0.4.
        float delta = Math.clamp(age - player.field_6012, 0f, 1f);
        float run = ClientState.motion(player.method_5628(), 0, delta);
        float slide = ClientState.motion(player.method_5628(), 1, delta);
        float charge = ClientState.motion(player.method_5628(), 3, delta);
        // Each lower channel is scaled down by the strongest higher one: charge 1 forces jump,
        // slide, run and idle to 0, and charge 0.5 with jump 1 leaves jump at 0.5 and halves
        // slide.
        float jump = ClientState.motion(player.method_5628(), 4, delta) * (1f - charge);
        slide *= 1f - Math.max(charge, jump);
        run *= 1f - Math.max(charge, Math.max(slide, jump));
        // Idle gets only the weight no other channel claims, so with run at 0.7 as the largest it
        // is scaled by 0.3.
        float idle = ClientState.motion(player.method_5628(), 5, delta)
                * (1f - Math.max(charge, Math.max(jump, Math.max(run, slide))));
        model.field_3392.field_3674 = flashspeed$mix(model.field_3392.field_3674, 0.13f, idle);
        model.field_3397.field_3674 = flashspeed$mix(model.field_3397.field_3674, -0.13f, idle);
        model.field_3392.field_3654 = flashspeed$mix(model.field_3392.field_3654, -0.08f, idle);
        model.field_3397.field_3654 = flashspeed$mix(model.field_3397.field_3654, 0.1f, idle);
        model.field_3391.field_3675 = flashspeed$mix(model.field_3391.field_3675, -0.055f, idle);
        // Called after field_3391 has its blended value, so method_17138 receives this frame's
        // idle result.
        model.field_3483.method_17138(model.field_3391);
        float phase = ClientState.runPhase(player.method_5628(), delta);
        // The two field_3654 targets take opposite signs of swing, so phase 0 sends them to 1.65
        // and -1.65 and phase pi reverses them.
        float swing = (float) Math.cos(phase) * 1.65f;
        model.field_3392.field_3654 = flashspeed$mix(model.field_3392.field_3654, swing, run);
        model.field_3397.field_3654 = flashspeed$mix(model.field_3397.field_3654, -swing, run);
        // Blends run in the order run, slide, charge, jump on the same fields, so each mixes from
        // the previous result and wins outright at weight 1.
        model.field_3392.field_3654 = flashspeed$mix(model.field_3392.field_3654, -1.25f, slide);
        model.field_3397.field_3654 = flashspeed$mix(model.field_3397.field_3654, 0.65f, slide);
        model.field_3392.field_3654 = flashspeed$mix(model.field_3392.field_3654, -0.65f, charge);
        model.field_3397.field_3654 = flashspeed$mix(model.field_3397.field_3654, 0.45f, charge);
        model.field_3392.field_3654 = flashspeed$mix(model.field_3392.field_3654, -0.9f, jump);
        model.field_3397.field_3654 = flashspeed$mix(model.field_3397.field_3654, 0.5f, jump);
        // Added rather than mixed, so it stacks on the existing angle: run 1 adds 0.38, slide 1
        // subtracts 0.12.
        model.field_3398.field_3654 += run * 0.38f - slide * 0.12f + charge * 0.15f;
        model.field_3394.method_17138(model.field_3398);
        model.field_3479.method_17138(model.field_3392);
        model.field_3482.method_17138(model.field_3397);

        // While either condition holds, the blends below and their two method_17138 calls are
        // skipped, leaving those parts as vanilla set them.
        if (!player.method_6115() && !player.field_6252) {
            model.field_3401.field_3654 = flashspeed$mix(model.field_3401.field_3654, -0.22f, idle);
            model.field_27433.field_3654 = flashspeed$mix(model.field_27433.field_3654, -0.12f, idle);
            model.field_3401.field_3674 = flashspeed$mix(model.field_3401.field_3674, 0.2f, idle);
            model.field_27433.field_3674 = flashspeed$mix(model.field_27433.field_3674, -0.24f, idle);
            model.field_3401.field_3675 = flashspeed$mix(model.field_3401.field_3675, -0.12f, idle);
            model.field_27433.field_3675 = flashspeed$mix(model.field_27433.field_3675, 0.12f, idle);
            // At run 1 and phase 0 the targets are -2.1175 and 1.0175: the swing scaled by 0.95
            // with a shared -0.55 offset.
            model.field_3401.field_3654 = flashspeed$mix(model.field_3401.field_3654, -swing * 0.95f - 0.55f, run);
            model.field_27433.field_3654 = flashspeed$mix(model.field_27433.field_3654, swing * 0.95f - 0.55f, run);
            model.field_3401.field_3674 = flashspeed$mix(model.field_3401.field_3674, 0.32f, run);
            model.field_27433.field_3674 = flashspeed$mix(model.field_27433.field_3674, -0.32f, run);
            // Slide and charge share one target here, weighted by whichever is larger.
            model.field_3401.field_3654 = flashspeed$mix(model.field_3401.field_3654, -0.9f, Math.max(slide, charge));
            model.field_27433.field_3654 = flashspeed$mix(model.field_27433.field_3654, 0.8f, Math.max(slide, charge));
            model.field_3401.field_3674 = flashspeed$mix(model.field_3401.field_3674, 0.55f, slide);
            model.field_27433.field_3674 = flashspeed$mix(model.field_27433.field_3674, -0.55f, slide);
            model.field_3401.field_3654 = flashspeed$mix(model.field_3401.field_3654, -1.25f, jump);
            model.field_27433.field_3654 = flashspeed$mix(model.field_27433.field_3654, -0.75f, jump);
            model.field_3401.field_3674 = flashspeed$mix(model.field_3401.field_3674, 0.42f, jump);
            model.field_27433.field_3674 = flashspeed$mix(model.field_27433.field_3674, -0.42f, jump);
            model.field_3486.method_17138(model.field_3401);
            model.field_3484.method_17138(model.field_27433);
        }
    }

    /**
     * Linear blend: weight 0 returns from, weight 1 returns to, and 0.2 toward 1.0 at weight 0.5
     * gives 0.6.
     */
    private static float flashspeed$mix(float from, float to, float weight) {
        return from + (to - from) * weight;
    }
}
