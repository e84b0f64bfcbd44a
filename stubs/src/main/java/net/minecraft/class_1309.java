/*
 * An attribute never set up is made on first lookup from its default value, where the game gives
 * null, and gliding and item use always read false.
 */
package net.minecraft;

// Stand-in for Minecraft's LivingEntity: health and attributes.

import java.util.HashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
    private float health;
    public float field_6283, field_6220;
    public boolean field_6252;
    public final class_8080 field_42108 = new class_8080();

    public class_1309(class_1937 world, float width, float height) {
        super(world, width, height);
        health = method_6063();
    }

    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attributes.computeIfAbsent(attribute, class_1324::new);
    }

    public float method_6032() {
        return health;
    }

    public float method_6063() {
        return (float) method_5996(class_5134.field_23716).method_6194();
    }

    public void method_6033(float health) {
        this.health = Math.clamp(health, 0, method_6063());
    }

    public void method_6025(float amount) {
        if (health > 0) method_6033(health + amount);
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0;
    }

    public boolean method_6128() {
        return false;
    }

    public boolean method_6115() {
        return false;
    }
}
