/*
 * Slows particles by skipping some of their ticks, and nudges the ticks that do run with a wind
 * vector. Rate and wind both come from Perception for the particle's current position. Each slowed
 * particle keeps a FractionalClock in a weak map, so discarded particles release their entries.
 */
package io.github.zenriza.flashspeed.client.mixin;

import io.github.zenriza.flashspeed.FractionalClock;
import io.github.zenriza.flashspeed.client.Perception;

import java.util.WeakHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_702;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_702.class)
public abstract class ParticleTimeMixin {
    @Unique private final WeakHashMap<class_703, FractionalClock> flashspeed$clocks = new WeakHashMap<>();

    @Inject(method="tickParticle", at=@At("HEAD"), cancellable=true)
    private void flashspeed$perception(class_703 particle, CallbackInfo ci) {
        ParticleAccess self = (ParticleAccess)particle;
        class_243 position = new class_243(self.flashspeed$x(), self.flashspeed$y(), self.flashspeed$z());
        double rate = Perception.particleRate(position);
        // At .999 or above the particle runs at normal speed, its clock is dropped, and no wind is
        // added.
        if (rate >= .999) { flashspeed$clocks.remove(particle); return; }
        FractionalClock clock = flashspeed$clocks.computeIfAbsent(particle, ignored -> new FractionalClock());
        // On a skipped tick the previous position is set to the current one, so the particle does
        // not drift through render interpolation while frozen; then the vanilla tick is cancelled.
        if (!clock.advance(rate)) { self.flashspeed$previousX(position.field_1352); self.flashspeed$previousY(position.field_1351); self.flashspeed$previousZ(position.field_1350); ci.cancel(); return; }
        // Wind is added to velocity only on ticks that run, so a slower particle receives it less
        // often.
        class_243 wind = Perception.particleWind(position);
        self.flashspeed$vx(self.flashspeed$vx() + wind.field_1352);
        self.flashspeed$vy(self.flashspeed$vy() + wind.field_1351);
        self.flashspeed$vz(self.flashspeed$vz() + wind.field_1350);
    }
}
