/*
 * Overrides class_3244's block-collision check for field_14140 while WallPhasing.active holds for
 * it; otherwise the vanilla method runs unchanged.
 */
package io.github.zenriza.flashspeed.mixin;

import io.github.zenriza.flashspeed.WallPhasing;

import net.minecraft.class_238;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_4538;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3244.class)
public abstract class PhaseMovementValidationMixin {
    @Shadow public class_3222 field_14140;

    @Inject(method = "isPlayerNotCollidingWithBlocks", at = @At("HEAD"), cancellable = true)
    private void flashspeed$allowWallOverlap(
            class_4538 world, class_238 old, double x, double y, double z, CallbackInfoReturnable<Boolean> cir) {
        // While phasing, only a vertical position change is treated as a valid move.
        if (WallPhasing.active(this.field_14140)) {
            // setReturnValue cancels the vanilla check: a target y of 64.0005 against a current
            // 64.0 returns false, while 64.01 returns true.
            cir.setReturnValue(Math.abs(y - field_14140.method_23318()) > 0.001d);
        }
    }
}
