package net.minecraft;

// Stand-in for Minecraft's EntityAttributeInstance: modifiers by id over a base value; additions
// first, then multiplications of the base, then of the total.

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1324 {
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();
    private final double base;

    public class_1324(class_6880<class_1320> attribute) {
        this.base = attribute.comp_349().defaultValue();
    }

    public class_1322 method_6199(class_2960 id) {
        return modifiers.get(id);
    }

    public boolean method_6200(class_2960 id) {
        return modifiers.remove(id) != null;
    }

    public void method_26835(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.comp_2447(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    /**
     * This is the game's order, but the result is not clamped to the attribute's range as the game
     * clamps it.
     */
    public double method_6194() {
        double value = base;
        for (class_1322 modifier : modifiers.values()) if (modifier.comp_2450() == class_1322.class_1323.field_6328) value += modifier.comp_2449();
        double result = value;
        for (class_1322 modifier : modifiers.values()) if (modifier.comp_2450() == class_1322.class_1323.field_6330) result += value * modifier.comp_2449();
        for (class_1322 modifier : modifiers.values()) if (modifier.comp_2450() == class_1322.class_1323.field_6331) result *= 1 + modifier.comp_2449();
        return result;
    }
}
