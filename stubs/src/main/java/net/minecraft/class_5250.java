/*
 * Translations come only from en_us files in class path folders and are cached after the first
 * read, so language files packed inside jars are never read.
 */
package net.minecraft;

// Stand-in for Minecraft's MutableText: literal or translatable, resolved through every
// assets/*/lang/en_us.json on the class path (plus the game's own gui.cancel).

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class class_5250 implements class_2561 {
    private static Map<String, String> language;
    private final String literal;
    private final String key;
    private final Object[] args;

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    @Override
    public String key() {
        return key;
    }

    @Override
    public String getString() {
        if (key == null) return literal;
        String template = language().get(key);
        if (template == null) return key;
        Object[] shown = Arrays.stream(args).map(arg -> arg instanceof class_2561 text ? text.getString() : arg).toArray();
        // String.format takes any format specifier, whereas the game's translatable text accepts
        // only %s, %n$s and %%.
        return String.format(Locale.ROOT, template, shown);
    }

    @Override
    public String toString() {
        return getString();
    }

    private static synchronized Map<String, String> language() {
        if (language != null) return language;
        Map<String, String> entries = new HashMap<>();
        entries.put("gui.cancel", "Cancel");
        try {
            for (URL url : Collections.list(class_5250.class.getClassLoader().getResources("assets"))) {
                if (!"file".equals(url.getProtocol())) continue;
                java.io.File[] namespaces = new java.io.File(url.toURI()).listFiles();
                if (namespaces == null) continue;
                for (java.io.File namespace : namespaces) {
                    java.io.File file = new java.io.File(namespace, "lang/en_us.json");
                    if (!file.isFile()) continue;
                    try (InputStreamReader reader = new InputStreamReader(file.toURI().toURL().openStream(), StandardCharsets.UTF_8)) {
                        JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                        root.entrySet().forEach(entry -> entries.put(entry.getKey(), entry.getValue().getAsString()));
                    }
                }
            }
        } catch (Exception exception) {
            throw new IllegalStateException("Could not read the language files", exception);
        }
        language = entries;
        return language;
    }
}
