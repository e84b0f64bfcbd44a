/*
 * Accessor interface over class_630's cuboids list: one method reads it and one replaces it, with
 * @Mutable letting the setter assign the field even if it is declared final.
 */
package io.github.zenriza.flashspeed.client.mixin;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_630.class)
public interface SuitPartAccess {
    @Accessor("cuboids")
    List<class_630.class_628> flashspeed$cuboids();
    @Mutable @Accessor("cuboids")
    void flashspeed$setCuboids(List<class_630.class_628> value);
}
