package net.minecraft;

// Stand-in for Minecraft's ShaderProgram (a loaded core shader), only the members this mod calls.

import java.util.HashMap;
import java.util.Map;

public class class_5944 {
    private final String name;
    private final class_293 format;
    private final Map<String, class_284> uniforms = new HashMap<>();

    // Stand-in constructor: the shader's name and vertex format; no GL program is made.
    public class_5944(String name, class_293 format) {
        this.name = name;
        this.format = format;
    }

    // getUniform: the stand-in makes each uniform on first lookup, so every name answers
    public class_284 method_34582(String name) {
        // Never null here; the game returns null for unknown uniform names.
        return uniforms.computeIfAbsent(name, key -> new class_284());
    }
}
