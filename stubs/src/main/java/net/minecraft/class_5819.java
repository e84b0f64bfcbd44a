/*
 * Only two of the game's many Random methods exist here.
 */
package net.minecraft;

// Stand-in for Minecraft's Random.

import java.util.Random;

public interface class_5819 {
    static class_5819 method_43047() {
        Random random = new Random();
        return new class_5819() {
            @Override
            public double method_43058() {
                return random.nextDouble();
            }

            @Override
            public int method_43048(int bound) {
                return random.nextInt(bound);
            }
        };
    }

    double method_43058();

    int method_43048(int bound);
}
