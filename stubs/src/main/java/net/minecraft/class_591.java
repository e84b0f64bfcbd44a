/*
 * Lays out the game's player model but leaves out its ear and cloak parts and most of its pose
 * logic.
 */
package net.minecraft;

// Stand-in for Minecraft's PlayerEntityModel (the player's body model), only the members this mod calls.

import java.util.List;

public class class_591<T extends class_1309> extends class_572<T> {
    // leftSleeve, rightSleeve, leftPants, rightPants, jacket
    public final class_630 field_3484;
    public final class_630 field_3486;
    public final class_630 field_3482;
    public final class_630 field_3479;
    public final class_630 field_3483;

    /**
     * thinArms is dropped here, while the game keeps it to shift the arm pivot by half a pixel
     * when posing held items.
     */
    public class_591(class_630 root, boolean thinArms) {
        super(root);
        field_3484 = root.child("left_sleeve");
        field_3486 = root.child("right_sleeve");
        field_3482 = root.child("left_pants");
        field_3479 = root.child("right_pants");
        field_3483 = root.child("jacket");
    }

    // getTexturedModelData: the vanilla player layout, with thin (3-pixel) arms when slim
    public static class_5609 method_32028(class_5605 dilation, boolean slim) {
        float d = dilation.radius;
        float outer = d + 0.25F;
        float armWidth = slim ? 3.0F : 4.0F;
        float armY = slim ? 2.5F : 2.0F;
        float rightArmX = slim ? -2.0F : -3.0F;
        class_5609 data = new class_5609();
        data.add("head", 0, 0, -4, -8, -4, 8, 8, 8, d, 0, 0, 0);
        data.add("hat", 32, 0, -4, -8, -4, 8, 8, 8, d + 0.5F, 0, 0, 0);
        data.add("body", 16, 16, -4, 0, -2, 8, 12, 4, d, 0, 0, 0);
        data.add("jacket", 16, 32, -4, 0, -2, 8, 12, 4, outer, 0, 0, 0);
        data.add("right_arm", 40, 16, rightArmX, -2, -2, armWidth, 12, 4, d, -5, armY, 0);
        data.add("right_sleeve", 40, 32, rightArmX, -2, -2, armWidth, 12, 4, outer, -5, armY, 0);
        data.add("left_arm", 32, 48, -1, -2, -2, armWidth, 12, 4, d, 5, armY, 0);
        data.add("left_sleeve", 48, 48, -1, -2, -2, armWidth, 12, 4, outer, 5, armY, 0);
        data.add("right_leg", 0, 16, -2, 0, -2, 4, 12, 4, d, -1.9F, 12, 0);
        data.add("right_pants", 0, 32, -2, 0, -2, 4, 12, 4, outer, -1.9F, 12, 0);
        data.add("left_leg", 16, 48, -2, 0, -2, 4, 12, 4, d, 1.9F, 12, 0);
        data.add("left_pants", 0, 48, -2, 0, -2, 4, 12, 4, outer, 1.9F, 12, 0);
        return data;
    }

    private List<class_630> parts() {
        return List.of(field_3398, field_3394, field_3391, field_3401, field_27433, field_3392, field_3397,
                field_3484, field_3486, field_3482, field_3479, field_3483);
    }

    public void method_2805(boolean visible) {
        for (class_630 part : parts()) {
            part.setVisible(visible);
        }
    }

    // setAngles: head follows the look, arms and legs swing with the walk; outer layers copy the inner parts
    public void method_17087(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw,
                             float headPitch) {
        // Only head look and walk swing are set, while the game also reacts to sneaking, riding,
        // swimming, arm poses and animationProgress.
        field_3398.field_3675 = (float) Math.toRadians(headYaw);
        field_3398.field_3654 = (float) Math.toRadians(headPitch);
        float swing = (float) Math.cos(limbAngle * 0.6662F) * limbDistance;
        field_3401.field_3654 = (float) Math.cos(limbAngle * 0.6662F + Math.PI) * 2.0F * limbDistance * 0.5F;
        field_27433.field_3654 = swing;
        field_3392.field_3654 = swing * 1.4F;
        field_3397.field_3654 = (float) Math.cos(limbAngle * 0.6662F + Math.PI) * 1.4F * limbDistance;
        field_3394.method_17138(field_3398);
        field_3483.method_17138(field_3391);
        field_3486.method_17138(field_3401);
        field_3484.method_17138(field_27433);
        field_3479.method_17138(field_3392);
        field_3482.method_17138(field_3397);
    }

    // render with white tint
    public final void method_60879(class_4587 matrices, class_4588 vertices, int light, int overlay) {
        method_2828(matrices, vertices, light, overlay, -1);
    }

    // render with an ARGB tint
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        for (class_630 part : parts()) {
            part.render(matrices, vertices, light, overlay, color);
        }
    }
}
