/*
 * Reads the two mixin configs and the shared refmap from the classpath and checks, for each mixin
 * class they list under mixins or client, that every target string its annotations name has a
 * refmap entry. Targets come from the method of Inject, ModifyExpressionValue and ModifyConstant,
 * the value of Accessor, and non-empty At targets. Each entry must look either like an owned
 * method_N reference or like a field_N:type pair.
 */
package io.github.zenriza.flashspeed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

class MixinRefmapTest {
    private static JsonObject read(String resource) throws Exception {
        // A missing resource gives a null stream, which makes the reader constructor throw and the
        // test fail.
        try (InputStreamReader reader = new InputStreamReader(MixinRefmapTest.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    @Test
    void bothConfigsNameTheRefmapAndItMapsEveryTargetTheirMixinsWrite() throws Exception {
        JsonObject refmap = read("/flashspeed-refmap.json");
        JsonObject mappings = refmap.getAsJsonObject("mappings");
        // The top-level mappings object must equal the one under data, key named:intermediary.
        assertEquals(mappings, refmap.getAsJsonObject("data").get("named:intermediary"));
        for (String config : List.of("/flashspeed.mixins.json", "/flashspeed.client.mixins.json")) {
            JsonObject json = read(config);
            assertEquals("flashspeed-refmap.json", json.get("refmap").getAsString(), config);
            for (String side : List.of("mixins", "client")) {
                // A config without a given side array adds nothing for that side.
                for (JsonElement name : json.has(side) ? json.getAsJsonArray(side) : new JsonArray()) {
                    // Passing false loads each mixin class without running its static
                    // initialisers.
                    Class<?> mixin = Class.forName(json.get("package").getAsString() + "." + name.getAsString(), false, getClass().getClassLoader());
                    // Tables are keyed by slash-separated class names; a mixin with no table fails
                    // on its first target, with a message naming the mixin and target.
                    JsonObject table = mappings.getAsJsonObject(mixin.getName().replace('.', '/'));
                    for (Method method : mixin.getDeclaredMethods()) {
                        for (String target : targets(method)) {
                            assertTrue(table != null && table.has(target), mixin.getSimpleName() + ": " + target);
                            // Method entries need the shape Lowner/path;method_ digits ( ...,
                            // field entries field_ digits : type.
                            assertTrue(table.get(target).getAsString().matches("(L[\\w/$]+;method_\\d+\\(.*|field_\\d+:.+)"), target);
                        }
                    }
                }
            }
        }
    }

    private static List<String> targets(Method method) {
        List<String> targets = new ArrayList<>();
        List<At> at = new ArrayList<>();
        Inject inject = method.getAnnotation(Inject.class);
        if (inject != null) {
            targets.addAll(List.of(inject.method()));
            at.addAll(List.of(inject.at()));
        }
        ModifyExpressionValue modify = method.getAnnotation(ModifyExpressionValue.class);
        if (modify != null) {
            targets.addAll(List.of(modify.method()));
            at.addAll(List.of(modify.at()));
        }
        ModifyConstant constant = method.getAnnotation(ModifyConstant.class);
        if (constant != null) {
            targets.addAll(List.of(constant.method()));
        }
        Accessor accessor = method.getAnnotation(Accessor.class);
        if (accessor != null) {
            targets.add(accessor.value());
        }
        // At points with an empty target, such as HEAD, add nothing; the at points of
        // ModifyConstant are never read.
        at.stream().map(At::target).filter(target -> !target.isEmpty()).forEach(targets::add);
        return targets;
    }
}
