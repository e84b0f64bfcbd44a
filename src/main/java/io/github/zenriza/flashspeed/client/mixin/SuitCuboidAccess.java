/*
 * Accessor interface exposing the private sides array of class_630.class_628, read by casting an
 * instance to this type.
 */
package io.github.zenriza.flashspeed.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_630.class_628.class)
public interface SuitCuboidAccess {
    @Accessor("sides")
    class_630.class_593[] flashspeed$sides();
}
