/*
 * Hooks the start of class_3218.tickEntity: whenever FlashTime.skipMobTick returns true for the
 * entity, it calls method_22862 on it and cancels the rest of that entity's tick.
 */
package io.github.zenriza.flashspeed.mixin;

import io.github.zenriza.flashspeed.FlashTime;

import net.minecraft.class_1297;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3218.class)
public abstract class ServerEntityTickMixin {
    @Inject(method = "tickEntity", at = @At("HEAD"), cancellable = true)
    private void flashspeed$slowMobs(class_1297 entity, CallbackInfo ci) {
        if (FlashTime.skipMobTick(entity)) { entity.method_22862(); ci.cancel(); }
    }
}
