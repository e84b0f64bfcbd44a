package net.minecraft;

// Stand-in for Minecraft's BipedEntityModel (head, body, arms and legs), only the members this mod calls.

public class class_572<T extends class_1309> extends class_583<T> {
    // head, hat, body, rightArm, leftArm, rightLeg, leftLeg
    public final class_630 field_3398;
    public final class_630 field_3394;
    public final class_630 field_3391;
    public final class_630 field_3401;
    public final class_630 field_27433;
    public final class_630 field_3392;
    public final class_630 field_3397;

    public class_572(class_630 root) {
        field_3398 = root.child("head");
        field_3394 = root.child("hat");
        field_3391 = root.child("body");
        field_3401 = root.child("right_arm");
        field_27433 = root.child("left_arm");
        field_3392 = root.child("right_leg");
        field_3397 = root.child("left_leg");
    }

    // copyBipedStateTo: the target takes this model's head, body, arm and leg poses
    public void method_2818(class_572<T> target) {
        // Copies only part poses; the game also copies arm poses, sneaking and swing progress.
        target.field_3398.method_17138(field_3398);
        target.field_3394.method_17138(field_3394);
        target.field_3391.method_17138(field_3391);
        target.field_3401.method_17138(field_3401);
        target.field_27433.method_17138(field_27433);
        target.field_3392.method_17138(field_3392);
        target.field_3397.method_17138(field_3397);
    }
}
