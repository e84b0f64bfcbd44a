/*
 * While WallPhasing.active is true for an entity, replaces its collision-adjusted motion with one
 * where blocks stop only vertical movement, and makes isInsideWall report false. Inactive entities
 * fall through to the vanilla methods untouched.
 */
package io.github.zenriza.flashspeed.mixin;

import io.github.zenriza.flashspeed.WallPhasing;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_259;
import net.minecraft.class_265;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class WallPhasingMixin {
    @Inject(method = "adjustMovementForCollisions(Lnet/minecraft/util/math/Vec3d;)Lnet/minecraft/util/math/Vec3d;", at = @At("HEAD"), cancellable = true)
    private void flashspeed$wallsOnly(class_243 motion, CallbackInfoReturnable<class_243> cir) {
        class_1297 entity = (class_1297) (Object) this;
        if (!WallPhasing.active(entity)) return;
        class_238 box = entity.method_5829();
        class_1937 world = entity.method_37908();
        // Horizontal movement only collides with entities and the world border; vertical movement also with blocks.
        List<class_265> horizontal = new ArrayList<>(world.method_20743(entity, box.method_18804(motion)));
        if (world.method_8621().method_39459(entity, box.method_18804(motion))) {
            horizontal.add(world.method_8621().method_17903());
        }
        // A separate copy keeps horizontal free of block shapes; both lists are gathered against
        // the box stretched by the whole motion.
        List<class_265> vertical = new ArrayList<>(horizontal);
        world.method_20812(entity, box.method_18804(motion)).forEach(vertical::add);
        // Axes resolve Y first, then X from the box moved by y, then Z from the box moved by y and
        // x, so each later axis is checked from where the earlier ones left the entity.
        double y = class_259.method_1085(class_2350.class_2351.field_11052, box, vertical, motion.field_1351);
        box = box.method_989(0d, y, 0d);
        double x = class_259.method_1085(class_2350.class_2351.field_11048, box, horizontal, motion.field_1352);
        double z = class_259.method_1085(class_2350.class_2351.field_11051, box.method_989(x, 0d, 0d), horizontal, motion.field_1350);
        cir.setReturnValue(new class_243(x, y, z));
    }

    @Inject(method = "isInsideWall", at = @At("HEAD"), cancellable = true)
    private void flashspeed$noSuffocation(CallbackInfoReturnable<Boolean> cir) {
        // Reports false instead of running the vanilla test while phasing is active.
        if (WallPhasing.active((class_1297) (Object) this)) cir.setReturnValue(false);
    }
}
