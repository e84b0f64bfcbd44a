/*
 * After each sound-system tick, lowers the pitch and volume of playing sounds in proportion to
 * Perception.intensity(). Each entry of the shadowed map pairs a sound with its source handle, and
 * the new values are pushed to that source. The wasActive flag forces one extra pass after
 * intensity returns to zero, so sounds are reset to their unscaled pitch and category volume
 * before the mixin goes idle.
 */
package io.github.zenriza.flashspeed.client.mixin;

import io.github.zenriza.flashspeed.FlashSpeed;
import io.github.zenriza.flashspeed.client.Perception;

import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1113;
import net.minecraft.class_1140;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_4235;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1140.class)
public abstract class PerceptionSoundMixin {
    @Shadow @Final private Map<class_1113, class_4235.class_4236> field_18950;
    @Unique private boolean flashspeed$wasActive;

    @Inject(method="tick()V", at=@At("TAIL"))
    private void flashspeed$externalSounds(CallbackInfo ci) {
        float perception = Perception.intensity();
        if (perception == 0f && !flashspeed$wasActive) return;
        flashspeed$wasActive = perception > 0f;
        class_310 client = class_310.method_1551();
        for (Map.Entry<class_1113, class_4235.class_4236> entry : field_18950.entrySet()) {
            class_1113 sound = entry.getKey();
            class_3419 category = sound.method_4774();
            // The mod's own sounds and four categories are left untouched.
            if (sound.method_4775().method_12836().equals(FlashSpeed.MOD_ID) || category == class_3419.field_15250 || category == class_3419.field_15253 || category == class_3419.field_15247 || category == class_3419.field_15246) continue;
            // A sound in category field_15248 that lies under 2.0 from the local player by
            // method_5649 counts as owned and gets strength 0.
            boolean owned = category == class_3419.field_15248 && client.field_1724 != null && client.field_1724.method_5649(sound.method_4784(), sound.method_4779(), sound.method_4778()) < 2.0;
            float strength = owned ? 0f : perception;
            // At full strength pitch is scaled by 0.74 and volume by 0.78, so pitch 1.0 becomes
            // 0.74. Pitch is clamped to 0.5..2 and volume to 0..1, with volume also multiplied by
            // the category's option level.
            float pitch = class_3532.method_15363(sound.method_4782() * (1f - strength * .26f), .5f, 2f);
            float volume = class_3532.method_15363(sound.method_4781() * client.field_1690.method_1630(category) * (1f - strength * .22f), 0f, 1f);
            entry.getValue().method_19735(source -> { source.method_19639(pitch); source.method_19647(volume); });
        }
    }
}
