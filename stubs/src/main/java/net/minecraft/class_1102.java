package net.minecraft;

// Stand-in for Minecraft's AbstractSoundInstance (the usual sound fields), only the members this mod calls.

public abstract class class_1102 implements class_1113 {
    private final class_2960 id;
    private final class_3419 category;
    // volume, pitch, x, y, z, repeat, repeatDelay, attenuationType, relative
    protected float field_5442 = 1.0F;
    protected float field_5441 = 1.0F;
    protected double field_5439;
    protected double field_5450;
    protected double field_5449;
    protected boolean field_5446;
    protected int field_5451;
    protected class_1113.class_1114 field_5440 = class_1113.class_1114.field_5476;
    protected boolean field_18936;

    protected class_1102(class_3414 sound, class_3419 category, class_5819 random) {
        this(sound.method_14833(), category, random);
    }

    /**
     * Ignores random, so the getters return bare fields; Minecraft's AbstractSoundInstance keeps
     * it to scale volume and pitch by the loaded sound.
     */
    protected class_1102(class_2960 id, class_3419 category, class_5819 random) {
        this.id = id;
        this.category = category;
    }

    @Override
    public class_2960 method_4775() {
        return id;
    }

    @Override
    public class_3419 method_4774() {
        return category;
    }

    @Override
    public double method_4784() {
        return field_5439;
    }

    @Override
    public double method_4779() {
        return field_5450;
    }

    @Override
    public double method_4778() {
        return field_5449;
    }

    @Override
    public float method_4782() {
        return field_5441;
    }

    @Override
    public float method_4781() {
        return field_5442;
    }
}
