/*
 * Changes how the local player's field-of-view multiplier reacts to speed. The first injection
 * strips this mod's speed modifier out of the attribute value that getFovMultiplier reads. The
 * second then replaces the result with a charge-based target, capped by a user-scaled boost.
 */
package io.github.zenriza.flashspeed.client.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import io.github.zenriza.flashspeed.FlashSpeed;
import io.github.zenriza.flashspeed.client.ClientState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_310;
import net.minecraft.class_5134;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_742.class)
public abstract class FovMixin {
    @ModifyExpressionValue(method="getFovMultiplier", at=@At(value="INVOKE", target="Lnet/minecraft/client/network/AbstractClientPlayerEntity;getAttributeValue(Lnet/minecraft/registry/entry/RegistryEntry;)D"))
    private double flashspeed$removeVanillaZoom(double value) {
        class_742 player = (class_742)(Object)this;
        class_1324 speed = player.method_5996(class_5134.field_23719);
        class_1322 flash = speed == null ? null : speed.method_6199(FlashSpeed.SPEED_ID);
        // Dividing by 1 plus the modifier amount removes it: a value of 0.2 with an amount of 4
        // becomes 0.2 / 5 = 0.04. With no attribute or no modifier, the value passes through
        // unchanged.
        return flash == null ? value : value / (1 + flash.comp_2449());
    }

    @Inject(method="getFovMultiplier", at=@At("RETURN"), cancellable=true)
    private void flashspeed$controlledFov(CallbackInfoReturnable<Float> cir) {
        class_310 client = class_310.method_1551();
        if (this != (Object)client.field_1724 || client.field_1724.method_31550()) return;
        float degree = client.field_1690.method_42454().method_41753().floatValue();
        float vanilla = cir.getReturnValue();
        // The target is 145 degrees, plus 15 per unit of charge effect, over the configured FOV
        // option; at an option of 70 with no charge it is 145 / 70, about 2.07.
        float raw = (145f + 15f * ClientState.chargeEffect(client.field_1724.method_5628())) / client.field_1690.method_41808().method_41753();
        float realistic = Math.max(vanilla, raw);
        // The result never drops below vanilla and never exceeds vanilla times (1 + fovBoost *
        // degree). With fovBoost 0.5 and degree 1 the cap is 1.5 times vanilla; with fovBoost 0
        // vanilla is returned unchanged.
        cir.setReturnValue(Math.min(realistic, vanilla * (1f + ClientState.fovBoost * degree)));
    }
}
