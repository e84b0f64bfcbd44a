/*
 * Poses and draws a tree of textured boxes as the game's model part does, but with no per-part
 * scale, which the game's rotate also applies.
 */
package net.minecraft;

// Stand-in for Minecraft's ModelPart (a posable part of an entity model), only the members this mod calls.

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_630 {
    // pitch, yaw, roll in radians
    public float field_3654;
    public float field_3675;
    public float field_3674;
    private float pivotX;
    private float pivotY;
    private float pivotZ;
    /**
     * Private here, while in the game visible is a public field.
     */
    private boolean visible = true;
    private final List<class_628> cuboids;
    private final Map<String, class_630> children;

    public class_630(List<class_628> cuboids, Map<String, class_630> children) {
        this.cuboids = cuboids;
        this.children = children;
    }

    void setPivot(float x, float y, float z) {
        pivotX = x;
        pivotY = y;
        pivotZ = z;
    }

    void setVisible(boolean visible) {
        this.visible = visible;
    }

    class_630 child(String name) {
        class_630 part = children.get(name);
        if (part == null) {
            // The game throws NoSuchElementException for a missing part instead.
            throw new IllegalArgumentException("no child part " + name);
        }
        return part;
    }

    public void method_17138(class_630 part) {
        field_3654 = part.field_3654;
        field_3675 = part.field_3675;
        field_3674 = part.field_3674;
        pivotX = part.pivotX;
        pivotY = part.pivotY;
        pivotZ = part.pivotZ;
    }

    // rotate: moves to the pivot (model pixels are 1/16 of a block) and applies roll, yaw, pitch
    public void method_22703(class_4587 matrices) {
        matrices.method_46416(pivotX / 16.0F, pivotY / 16.0F, pivotZ / 16.0F);
        if (field_3654 != 0.0F || field_3675 != 0.0F || field_3674 != 0.0F) {
            matrices.method_22907(new org.joml.Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
    }

    public void method_22698(class_4587 matrices, class_4588 vertices, int light, int overlay) {
        render(matrices, vertices, light, overlay, -1);
    }

    void render(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        if (!visible || cuboids.isEmpty() && children.isEmpty()) {
            return;
        }
        matrices.method_22903();
        method_22703(matrices);
        for (class_628 cuboid : cuboids) {
            cuboid.method_32089(matrices.method_23760(), vertices, light, overlay, color);
        }
        for (class_630 child : children.values()) {
            child.render(matrices, vertices, light, overlay, color);
        }
        matrices.method_22909();
    }

    // Stand-in for ModelPart.Cuboid: a box with six textured faces.
    public static class class_628 {
        private final class_593[] sides;
        // minX, minY, minZ, maxX, maxY, maxZ in model pixels
        public final float field_3645;
        public final float field_3644;
        public final float field_3643;
        public final float field_3648;
        public final float field_3647;
        public final float field_3646;

        // The stand-in has no Direction constants, so an empty set builds no faces and any other set builds all six.
        public class_628(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ,
                         float extraX, float extraY, float extraZ, boolean mirror, float textureWidth,
                         float textureHeight, Set<class_2350> sides) {
            this(u, v, x, y, z, sizeX, sizeY, sizeZ, extraX, extraY, extraZ, mirror, textureWidth, textureHeight,
                    !sides.isEmpty());
        }

        class_628(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ,
                  float extraX, float extraY, float extraZ, boolean mirror, float textureWidth,
                  float textureHeight, boolean faces) {
            field_3645 = x;
            field_3644 = y;
            field_3643 = z;
            field_3648 = x + sizeX;
            field_3647 = y + sizeY;
            field_3646 = z + sizeZ;
            if (!faces) {
                this.sides = new class_593[0];
                return;
            }
            float x1 = x - extraX;
            float y1 = y - extraY;
            float z1 = z - extraZ;
            float x2 = x + sizeX + extraX;
            float y2 = y + sizeY + extraY;
            float z2 = z + sizeZ + extraZ;
            if (mirror) {
                float swap = x2;
                x2 = x1;
                x1 = swap;
            }
            class_618 a = new class_618(x1, y1, z1, 0.0F, 0.0F);
            class_618 b = new class_618(x2, y1, z1, 0.0F, 8.0F);
            class_618 c = new class_618(x2, y2, z1, 8.0F, 8.0F);
            class_618 d = new class_618(x1, y2, z1, 8.0F, 0.0F);
            class_618 e = new class_618(x1, y1, z2, 0.0F, 0.0F);
            class_618 f = new class_618(x2, y1, z2, 0.0F, 8.0F);
            class_618 g = new class_618(x2, y2, z2, 8.0F, 8.0F);
            class_618 h = new class_618(x1, y2, z2, 8.0F, 0.0F);
            // Texture layout of a box: the top and bottom above, then the four sides in a row.
            float u0 = u;
            float u1 = u + sizeZ;
            float u2 = u + sizeZ + sizeX;
            float u3 = u + sizeZ + sizeX + sizeX;
            float u4 = u + sizeZ + sizeX + sizeZ;
            float u5 = u + sizeZ + sizeX + sizeZ + sizeX;
            float v0 = v;
            float v1 = v + sizeZ;
            float v2 = v + sizeZ + sizeY;
            this.sides = new class_593[] {
                new class_593(new class_618[] {f, e, a, b}, u1, v0, u2, v1, textureWidth, textureHeight, mirror, new Vector3f(0, -1, 0)),
                new class_593(new class_618[] {c, d, h, g}, u2, v1, u3, v0, textureWidth, textureHeight, mirror, new Vector3f(0, 1, 0)),
                new class_593(new class_618[] {a, e, h, d}, u0, v1, u1, v2, textureWidth, textureHeight, mirror, new Vector3f(-1, 0, 0)),
                new class_593(new class_618[] {b, a, d, c}, u1, v1, u2, v2, textureWidth, textureHeight, mirror, new Vector3f(0, 0, -1)),
                new class_593(new class_618[] {f, b, c, g}, u2, v1, u4, v2, textureWidth, textureHeight, mirror, new Vector3f(1, 0, 0)),
                new class_593(new class_618[] {e, f, g, h}, u4, v1, u5, v2, textureWidth, textureHeight, mirror, new Vector3f(0, 0, 1)),
            };
        }

        // renderCuboid
        public void method_32089(class_4587.class_4665 entry, class_4588 vertices, int light, int overlay, int color) {
            Matrix4f pose = entry.method_23761();
            Vector3f normal = new Vector3f();
            Vector3f position = new Vector3f();
            for (class_593 quad : sides) {
                entry.method_56821(quad.field_21618, normal);
                for (class_618 vertex : quad.field_3502) {
                    pose.transformPosition(vertex.field_3605.x() / 16.0F, vertex.field_3605.y() / 16.0F,
                            vertex.field_3605.z() / 16.0F, position);
                    vertices.method_23919(position.x, position.y, position.z, color, vertex.field_3604,
                            vertex.field_3603, overlay, light, normal.x, normal.y, normal.z);
                }
            }
        }
    }

    // Stand-in for ModelPart.Quad: one face, four vertices and a facing direction.
    public static class class_593 {
        public final class_618[] field_3502;
        public final Vector3f field_21618;

        public class_593(class_618[] vertices, float u1, float v1, float u2, float v2, float textureWidth,
                         float textureHeight, boolean flip, Vector3f direction) {
            this.field_3502 = vertices;
            vertices[0] = vertices[0].method_2837(u2 / textureWidth, v1 / textureHeight);
            vertices[1] = vertices[1].method_2837(u1 / textureWidth, v1 / textureHeight);
            vertices[2] = vertices[2].method_2837(u1 / textureWidth, v2 / textureHeight);
            vertices[3] = vertices[3].method_2837(u2 / textureWidth, v2 / textureHeight);
            if (flip) {
                for (int i = 0; i < vertices.length / 2; i++) {
                    class_618 swap = vertices[i];
                    vertices[i] = vertices[vertices.length - 1 - i];
                    vertices[vertices.length - 1 - i] = swap;
                }
            }
            this.field_21618 = new Vector3f(direction);
            if (flip) {
                this.field_21618.mul(-1.0F, 1.0F, 1.0F);
            }
        }
    }

    // Stand-in for ModelPart.Vertex: a position in model pixels and a texture coordinate.
    public static class class_618 {
        public final Vector3f field_3605;
        public final float field_3604;
        public final float field_3603;

        public class_618(float x, float y, float z, float u, float v) {
            this(new Vector3f(x, y, z), u, v);
        }

        public class_618(Vector3f pos, float u, float v) {
            this.field_3605 = pos;
            this.field_3604 = u;
            this.field_3603 = v;
        }

        // remap: the same position with new texture coordinates
        public class_618 method_2837(float u, float v) {
            return new class_618(field_3605, u, v);
        }
    }
}
