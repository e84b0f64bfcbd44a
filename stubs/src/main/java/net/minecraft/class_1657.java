package net.minecraft;

// Stand-in for Minecraft's PlayerEntity: abilities, hunger, spectator flag and the action-bar
// messages it was sent.

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1309 {
    private final class_1656 abilities = new class_1656();
    private final class_1702 hunger = new class_1702();
    public final List<class_2561> actionBar = new ArrayList<>();
    public boolean spectator;

    public class_1657(class_1937 world) {
        super(world, 0.6F, 1.8F);
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public class_1702 method_7344() {
        return hunger;
    }

    public void method_7322(float exhaustion) {
        hunger.method_7583(exhaustion);
    }

    /**
     * Only action-bar messages are kept here, and chat messages are dropped, while the game shows
     * both.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        if (overlay) actionBar.add(message);
    }

    @Override
    public boolean method_7325() {
        return spectator;
    }

    public boolean method_31550() {
        return false;
    }
}
