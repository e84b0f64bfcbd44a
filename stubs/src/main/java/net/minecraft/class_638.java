/*
 * Rebuilds the player list from every entity on each call.
 */
package net.minecraft;

// Stand-in for Minecraft's ClientWorld.

import java.util.List;

public class class_638 extends class_1937 {
    public class_638() {
        super(true);
    }

    @Override
    public List<class_742> method_18456() {
        return entities.stream().filter(class_742.class::isInstance).map(class_742.class::cast).toList();
    }
}
