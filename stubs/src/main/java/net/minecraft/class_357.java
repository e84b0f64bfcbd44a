package net.minecraft;

// Stand-in for Minecraft's SliderWidget: a click sets the value from the mouse position across the
// slider, then the value is applied and the message updated.

public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        double value = Math.clamp((mouseX - (method_46426() + 4)) / (method_25368() - 8), 0.0, 1.0);
        if (value != field_22753) {
            field_22753 = value;
            method_25344();
        }
        method_25346();
    }

    protected abstract void method_25346();

    protected abstract void method_25344();
}
