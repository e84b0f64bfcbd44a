package net.minecraft;

// Stand-in for Minecraft's SoundInstance (one sound to be played), only the members this mod calls.

public interface class_1113 {
    static class_5819 method_43221() {
        return class_5819.method_43047();
    }

    class_2960 method_4775();

    class_3419 method_4774();

    // getX, getY, getZ
    double method_4784();

    double method_4779();

    double method_4778();

    float method_4782();

    float method_4781();

    default boolean method_4785() {
        return false;
    }

    // Stand-in for SoundInstance.AttenuationType.
    enum class_1114 {
        // NONE
        field_5478,
        // LINEAR
        field_5476
    }
}
