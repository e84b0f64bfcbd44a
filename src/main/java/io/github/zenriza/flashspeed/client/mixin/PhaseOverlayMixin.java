/*
 * While WallPhasing is active for a player, reports no in-wall block state, so the overlay drawn
 * for a view inside a block is skipped; otherwise vanilla's lookup runs.
 */
package io.github.zenriza.flashspeed.client.mixin;

import io.github.zenriza.flashspeed.WallPhasing;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_2680;
import net.minecraft.class_4603;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_4603.class)
public abstract class PhaseOverlayMixin {
    /**
     * The target method is static, so the injector is static too and receives the player as an
     * argument.
     */
    @Inject(method="getInWallBlockState", at=@At("HEAD"), cancellable=true)
    private static void flashspeed$clearView(class_1657 player, CallbackInfoReturnable<class_2680> cir) {
        if (WallPhasing.active(player)) cir.setReturnValue(null);
    }
}
