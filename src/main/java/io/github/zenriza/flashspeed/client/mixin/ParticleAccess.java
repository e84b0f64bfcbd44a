/*
 * Accessor interface onto particle fields, used by ParticleTimeMixin. The current position can
 * only be read and the previous position can only be written. Velocity can be both read and
 * written, so a value can be added to it.
 */
package io.github.zenriza.flashspeed.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_703.class)
public interface ParticleAccess {
    @Accessor("x") double flashspeed$x();
    @Accessor("y") double flashspeed$y();
    @Accessor("z") double flashspeed$z();
    /**
     * Writing the current position into these setters holds a paused particle still, because
     * rendering interpolates from the previous position.
     */
    @Accessor("prevPosX") void flashspeed$previousX(double value);
    @Accessor("prevPosY") void flashspeed$previousY(double value);
    @Accessor("prevPosZ") void flashspeed$previousZ(double value);
    @Accessor("velocityX") double flashspeed$vx();
    @Accessor("velocityY") double flashspeed$vy();
    @Accessor("velocityZ") double flashspeed$vz();
    @Accessor("velocityX") void flashspeed$vx(double value);
    @Accessor("velocityY") void flashspeed$vy(double value);
    @Accessor("velocityZ") void flashspeed$vz(double value);
}
