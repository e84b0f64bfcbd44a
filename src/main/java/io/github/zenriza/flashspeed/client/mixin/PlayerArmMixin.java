/*
 * Adds to arm rendering. After vanilla draws the right or left arm, both routes share one helper.
 * The helper draws the suit's arm and sleeve once suit progress reaches 1, then calls
 * BodyLightning for that arm. The suit model is cached in the renderer and posed from the vanilla
 * arm model before each draw. The helper returns early when method_5767 is true for the player.
 */
package io.github.zenriza.flashspeed.client.mixin;

import io.github.zenriza.flashspeed.client.BodyLightning;
import io.github.zenriza.flashspeed.client.ClientState;
import io.github.zenriza.flashspeed.client.SuitFeature;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_1921;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_591;
import net.minecraft.class_742;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public abstract class PlayerArmMixin {
    /**
     * Created lazily on first use with the skin shape of the player drawn at that time, and reused
     * afterwards.
     */
    @Unique private class_591<class_742> armModel;

    @Inject(method="renderRightArm", at=@At("TAIL"))
    private void flashspeed$right(class_4587 matrices, class_4597 consumers, int light, class_742 player, CallbackInfo ci) { flashspeed$arm(matrices, consumers, light, player, true); }
    @Inject(method="renderLeftArm", at=@At("TAIL"))
    private void flashspeed$left(class_4587 matrices, class_4597 consumers, int light, class_742 player, CallbackInfo ci) { flashspeed$arm(matrices, consumers, light, player, false); }

    @Unique private void flashspeed$arm(class_4587 matrices, class_4597 consumers, int light, class_742 player, boolean right) {
        if (player.method_5767()) return;
        class_591<class_742> arm = ((class_1007)(Object)this).method_4038();
        // Progress is sampled with tickDelta 0, and only a fully applied suit is drawn.
        if (ClientState.suitProgress(player.method_5628(), 0f) >= 1f) {
            if (armModel == null)
                armModel = SuitFeature.model(player.method_52814().comp_1629() == class_8685.class_7920.field_41122);
            // Copying the pose first keeps the suit arm aligned with the vanilla arm just drawn.
            SuitFeature.copyPose(arm, armModel);
            class_4588 buffer = consumers.getBuffer(class_1921.method_23578(SuitFeature.TEXTURE));
            var armPart = right ? armModel.field_3401 : armModel.field_27433;
            var sleevePart = right ? armModel.field_3486 : armModel.field_3484;
            armPart.method_22698(matrices, buffer, light, class_4608.field_21444);
            sleevePart.method_22698(matrices, buffer, light, class_4608.field_21444);
        }
        // Runs whether or not the suit was drawn.
        BodyLightning.arm(matrices, consumers, arm, player, right, true);
    }
}
