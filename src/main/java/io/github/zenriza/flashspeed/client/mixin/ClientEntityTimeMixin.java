/*
 * Slows some client entities by skipping some of their ticks. Only entities of two types are
 * affected, minus one excluded subtype. Each slowed entity gets a FractionalClock held in a weak
 * map keyed by the entity, so entities that are no longer referenced drop their clocks.
 */
package io.github.zenriza.flashspeed.client.mixin;

import io.github.zenriza.flashspeed.FlashTime;
import io.github.zenriza.flashspeed.FractionalClock;

import java.util.WeakHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1665;
import net.minecraft.class_1676;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_638.class)
public abstract class ClientEntityTimeMixin {
    @Unique private final WeakHashMap<class_1297, FractionalClock> flashspeed$clocks = new WeakHashMap<>();

    @Inject(method = "tickEntity", at=@At("HEAD"), cancellable=true)
    private void flashspeed$projectiles(class_1297 entity, CallbackInfo ci) {
        if (!(entity instanceof class_1676 || entity instanceof class_1542) || entity instanceof class_1665) return;
        double rate = FlashTime.rate(entity);
        // A rate of .999 or more counts as full speed, and the clock is dropped so a later
        // slowdown starts from a fresh clock.
        if (rate >= .999) { flashspeed$clocks.remove(entity); return; }
        FractionalClock clock = flashspeed$clocks.computeIfAbsent(entity, ignored -> new FractionalClock());
        // A false result from the clock skips the whole vanilla tick for this entity, after
        // method_22862 has been called on it.
        if (!clock.advance(rate)) { entity.method_22862(); ci.cancel(); }
    }
}
