/*
 * Cancels the client player's pushOutOfBlocks whenever WallPhasing is active, so the player can
 * stay inside solid blocks while phasing; with phasing off, the vanilla push runs as usual.
 */
package io.github.zenriza.flashspeed.client.mixin;

import io.github.zenriza.flashspeed.WallPhasing;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_746.class)
public abstract class PhasePushMixin {
    @Inject(method="pushOutOfBlocks", at=@At("HEAD"), cancellable=true)
    private void flashspeed$stayInWall(double x, double z, CallbackInfo ci) {
        if (WallPhasing.active((class_746)(Object)this)) ci.cancel();
    }
}
