/*
 * Replaces the float 1.5 inside class_757.updateFovMultiplier with a higher cap while
 * ClientState.fovBoost is active for the client's own field_1724 view; require = 2 makes the mixin
 * fail unless the constant is matched at least twice.
 */
package io.github.zenriza.flashspeed.client.mixin;

import io.github.zenriza.flashspeed.client.ClientState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public abstract class SpeedFovLimitMixin {
    // Raises the vanilla FOV multiplier cap so the boosted FOV can reach 160 degrees.
    @ModifyConstant(method = "updateFovMultiplier", constant = @Constant(floatValue = 1.5f), require = 2)
    private float flashspeed$allowExtremeFov(float vanilla) {
        class_310 client = class_310.method_1551();
        // Any failing check returns the untouched constant, so other camera entities and boosts
        // under 0.001 keep the vanilla cap.
        if (client.field_1724 == null || client.method_1560() != client.field_1724 || client.field_1724.method_31550()
                || ClientState.fovBoost < 0.001f) return vanilla;
        // Math.max never lowers the cap: a value of 80 from field_1690 gives 160 / 80 = 2.0, while
        // 120 gives about 1.33, so 1.5 stays.
        return Math.max(vanilla, 160f / client.field_1690.method_41808().method_41753());
    }
}
