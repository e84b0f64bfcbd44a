package net.minecraft;

// Stand-in for Minecraft's GameOptions: the options this mod reads, and the key bindings, which
// write() saves as key_<name>:<key> lines.

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.stream.Collectors;

public class class_315 {
    public final class_304 field_1894 = new class_304("key.jump", class_3675.class_307.field_1668, 32, "key.categories.movement");
    public boolean field_1842;
    private final class_7172<Integer> fov = new class_7172<>(70);
    private final class_7172<Double> fovEffectScale = new class_7172<>(1.0);
    private final File optionsFile;

    public class_315(File optionsFile) {
        this.optionsFile = optionsFile;
    }

    public File optionsFile() {
        return optionsFile;
    }

    public class_7172<Integer> method_41808() {
        return fov;
    }

    public class_7172<Double> method_42454() {
        return fovEffectScale;
    }

    /**
     * Gives 1.0 for every category in this stub, unlike the game, which returns that category's
     * volume setting.
     */
    public float method_1630(class_3419 category) {
        return 1.0F;
    }

    public class_5498 method_31044() {
        return class_5498.field_26664;
    }

    public void method_1640() {
        try {
            File parent = optionsFile.getAbsoluteFile().getParentFile();
            if (parent != null) Files.createDirectories(parent.toPath());
            Files.writeString(optionsFile.toPath(), class_304.all().stream()
                    .map(key -> "key_" + key.method_1431() + ":" + key.method_1428().name()).collect(Collectors.joining("\n", "", "\n")));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
