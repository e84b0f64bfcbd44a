package net.minecraft;

// Stand-in for Minecraft's World: its entities and a sparse grid of block states (air elsewhere);
// every non-air block is a full cube.

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class class_1937 implements class_4538 {
    public final boolean field_9236;
    protected final List<class_1297> entities = new ArrayList<>();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final class_2784 border = new class_2784();

    public class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public boolean method_8649(class_1297 entity) {
        return entities.add(entity);
    }

    public List<class_1297> entities() {
        return entities;
    }

    public class_1297 method_8469(int id) {
        for (class_1297 entity : entities) if (entity.method_5628() == id) return entity;
        return null;
    }

    public List<? extends class_1657> method_18456() {
        return entities.stream().filter(class_1657.class::isInstance).map(class_1657.class::cast).toList();
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        return entities.stream().filter(type::isInstance).map(type::cast).filter(entity -> entity.method_5829().method_994(box) && predicate.test(entity)).toList();
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        if (state.method_26215()) blocks.remove(pos);
        else blocks.put(pos, state);
        // This always returns true here, even when the stored state did not change, while the game
        // reports whether anything changed.
        return true;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2680.AIR);
    }

    public Iterable<class_265> method_20812(class_1297 entity, class_238 box) {
        List<class_265> shapes = new ArrayList<>();
        for (class_2338 pos : blocks.keySet()) {
            class_238 cube = new class_238(pos.method_10263(), pos.method_10264(), pos.method_10260(), pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1);
            if (cube.method_994(box)) shapes.add(new class_265(List.of(cube)));
        }
        return shapes;
    }

    public List<class_265> method_20743(class_1297 entity, class_238 box) {
        // This is always empty here, so entities never block movement, unlike the game, where some
        // entities have collision shapes.
        return List.of();
    }

    public class_2784 method_8621() {
        return border;
    }

    @Override
    public boolean method_8587(class_1297 entity, class_238 box) {
        return !method_20812(entity, box).iterator().hasNext();
    }

    public void method_8406(class_2394 particle, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
    }
}
