package net.minecraft;

// Stand-in for Minecraft's LimbAnimator.

public class class_8080 {
    /**
     * Never updated, so always 0 here; the game advances it as the entity walks.
     */
    private float position;

    public float method_48569() {
        return position;
    }
}
