/*
 * While LaunchControl reports a lock, wipes the player's movement input after each input tick:
 * both movement axes are set to zero and all six key flags are cleared.
 */
package io.github.zenriza.flashspeed.client.mixin;

import io.github.zenriza.flashspeed.client.LaunchControl;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_743;
import net.minecraft.class_744;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_743.class)
public abstract class LaunchInputMixin {
    /**
     * Injecting at TAIL means the values vanilla just read from the keys are overwritten after it
     * computes them.
     */
    @Inject(method="tick", at=@At("TAIL"))
    private void flashspeed$holdMovement(boolean sneaking, float pull, CallbackInfo ci) {
        if (!LaunchControl.locked()) return;
        class_744 input = (class_744)(Object)this;
        input.field_3907 = 0f; input.field_3905 = 0f;
        input.field_3906 = input.field_3908 = input.field_3909 = input.field_3910 = false;
        input.field_3903 = input.field_3904 = false;
    }
}
