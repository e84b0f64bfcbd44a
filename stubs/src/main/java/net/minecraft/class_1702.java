package net.minecraft;

// Stand-in for Minecraft's HungerManager.

public class class_1702 {
    private int foodLevel = 20;
    private float exhaustion;

    public int method_7586() {
        return foodLevel;
    }

    public void method_7580(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public float exhaustion() {
        return exhaustion;
    }

    /**
     * Exhaustion grows without limit here, unlike the game, which caps it at 40.
     */
    public void method_7583(float amount) {
        exhaustion += amount;
    }
}
