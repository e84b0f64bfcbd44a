/*
 * Wraps an existing model cuboid so it renders a caller-supplied set of faces instead of its own.
 * The constructor copies the source's corner and size into the superclass with zero inflation, no
 * mirroring, texture size 64 by 64 and an empty set, then stores the faces. The render override
 * draws only those stored faces.
 */
package io.github.zenriza.flashspeed.client;

import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_630;

import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
final class AtlasCuboid extends class_630.class_628 {
    private final class_630.class_593[] atlasFaces;

    AtlasCuboid(class_630.class_628 source, class_630.class_593[] faces) {
        super(0, 0, source.field_3645, source.field_3644, source.field_3643,
                source.field_3648 - source.field_3645, source.field_3647 - source.field_3644,
                source.field_3646 - source.field_3643,
                0f, 0f, 0f, false, 64f, 64f, Set.of());
        this.atlasFaces = faces;
    }

    @Override
    public void method_32089(class_4587.class_4665 entry, class_4588 consumer, int light, int overlay, int color) {
        Vector3f normal = new Vector3f();
        Vector3f position = new Vector3f();
        for (class_630.class_593 face : atlasFaces) {
            entry.method_56821(face.field_21618, normal);
            for (class_630.class_618 vertex : face.field_3502) {
                entry.method_23761().transformPosition(vertex.field_3605.x() / 16f,
                        vertex.field_3605.y() / 16f, vertex.field_3605.z() / 16f, position);
                consumer.method_23919(position.x, position.y, position.z, color,
                        vertex.field_3604, vertex.field_3603, overlay, light, normal.x, normal.y, normal.z);
            }
        }
    }
}
