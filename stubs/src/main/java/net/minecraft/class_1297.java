package net.minecraft;

// Stand-in for Minecraft's Entity: position, previous position, velocity, rotation and flags.

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    private class_1937 world;
    private double x, y, z;
    private float yaw, pitch;
    private class_243 velocity = class_243.field_1353;
    private final class_5819 random = class_5819.method_43047();
    public double field_6038, field_5971, field_5989;
    public int field_6012;
    public boolean field_6037;
    public boolean field_5976;
    public boolean onGround = true;
    public boolean sprinting;
    public boolean removed;
    protected final float width, height;

    public class_1297(class_1937 world, float width, float height) {
        this.world = world;
        this.width = width;
        this.height = height;
    }

    public int method_5628() {
        return id;
    }

    public void method_5838(int id) {
        this.id = id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public void method_5826(UUID uuid) {
        this.uuid = uuid;
    }

    public class_1937 method_37908() {
        return world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return class_2338.ofFloored(x, y, z);
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /** Copies the current position into the previous one, as a finished tick leaves it. */
    public void method_22862() {
        field_6038 = x;
        field_5971 = y;
        field_5989 = z;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    /**
     * Returns the current yaw whatever tickDelta is, while Minecraft's Entity interpolates between
     * the previous and the current yaw.
     */
    public float method_5705(float tickDelta) {
        return yaw;
    }

    /**
     * Uses the current yaw and pitch and ignores tickDelta, unlike Minecraft's Entity, which
     * interpolates both first; yaw 90 and pitch 0 give (-1, 0, 0).
     */
    public class_243 method_5828(float tickDelta) {
        double yawRadians = Math.toRadians(yaw), pitchRadians = Math.toRadians(pitch);
        return new class_243(-Math.sin(yawRadians) * Math.cos(pitchRadians), -Math.sin(pitchRadians), Math.cos(yawRadians) * Math.cos(pitchRadians));
    }

    public class_238 method_5829() {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        method_18799(new class_243(x, y, z));
    }

    public void method_5762(double x, double y, double z) {
        method_18799(velocity.method_1031(x, y, z));
        field_6037 = true;
    }

    public double method_5858(class_1297 other) {
        return method_5649(other.x, other.y, other.z);
    }

    public double method_5707(class_243 position) {
        return method_5649(position.field_1352, position.field_1351, position.field_1350);
    }

    public double method_5649(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    public class_5819 method_59922() {
        return random;
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_31481() {
        return removed;
    }

    public boolean method_24828() {
        return onGround;
    }

    public boolean method_5624() {
        return sprinting;
    }

    public void method_5728(boolean sprinting) {
        this.sprinting = sprinting;
    }

    /**
     * This and every check below it return false here, while Minecraft's Entity answers them from
     * its own state.
     */
    public boolean method_5715() {
        return false;
    }

    public boolean method_5765() {
        return false;
    }

    public boolean method_5782() {
        return false;
    }

    public boolean method_5799() {
        return false;
    }

    public boolean method_5771() {
        return false;
    }

    public boolean method_5681() {
        return false;
    }

    public boolean method_5767() {
        return false;
    }

    public boolean method_7325() {
        return false;
    }
}
