/*
 * Remaps the texture coordinates of a player model's parts onto rectangles of one suit atlas. map
 * gives six parts their own rectangles for each facing direction. Six more parts get a single tiny
 * rectangle on every side. mapPart walks each cuboid's sides, chooses a rectangle by the side's
 * normal and stretches the side's current UV range across it. It then stores the cuboids back
 * wrapped in AtlasCuboid. The model is modified in place and returned.
 */
package io.github.zenriza.flashspeed.client;

import io.github.zenriza.flashspeed.client.mixin.SuitCuboidAccess;
import io.github.zenriza.flashspeed.client.mixin.SuitPartAccess;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_742;

import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public final class SuitAtlas {
    /**
     * Edge length of the atlas in the units used by every rectangle. Both u and v are divided by
     * it to get 0-to-1 coordinates.
     */
    private static final float SIZE = 1254.0F;

    @Environment(EnvType.CLIENT)
    private record Rect(float x, float y, float right, float bottom) {
        /**
         * Trims an eighth of the width from each side and keeps the height. For example, 865 to
         * 969 (width 104) trims 13 to give 878 to 956.
         */
        Rect narrow() {
            float trim = (right - x) * 0.125F;
            return new Rect(x + trim, y, right - trim, bottom);
        }
    }

    @Environment(EnvType.CLIENT)
    private record Faces(Rect front, Rect back, Rect left, Rect right, Rect top, Rect bottom) {
    }

    private static Rect rect(float x, float y, float right, float bottom) {
        return new Rect(x, y, right, bottom);
    }

    public static class_591<class_742> map(class_591<class_742> model, boolean slim) {
        mapPart(model.field_3398, new Faces(rect(232, 191, 450, 393), rect(602, 191, 763, 393), rect(436, 191, 599, 393), rect(68, 191, 243, 393), rect(256, 22, 422, 184), rect(256, 22, 422, 184)), false);
        mapPart(model.field_3391, new Faces(rect(456, 520, 707, 794), rect(364, 520, 455, 794), rect(710, 520, 818, 794), rect(364, 520, 455, 794), rect(458, 447, 703, 517), rect(526, 762, 648, 791)), false);
        // Only this part and the next receive the slim flag, so only their narrowed rectangles
        // change between the two models.
        mapPart(model.field_3401, new Faces(rect(865, 447, 969, 794), rect(971, 447, 1075, 794), rect(1023, 447, 1075, 794), rect(865, 447, 917, 794), rect(874, 456, 926, 503), rect(882, 763, 946, 791)), slim);
        mapPart(model.field_27433, new Faces(rect(633, 855, 732, 1207), rect(734, 855, 834, 1207), rect(782, 855, 834, 1207), rect(633, 855, 682, 1207), rect(644, 866, 690, 910), rect(648, 1170, 708, 1205)), slim);
        mapPart(model.field_3392, new Faces(rect(117, 447, 220, 794), rect(222, 447, 322, 794), rect(272, 447, 322, 794), rect(117, 447, 168, 794), rect(127, 455, 174, 500), rect(126, 764, 206, 791)), false);
        mapPart(model.field_3397, new Faces(rect(350, 855, 444, 1207), rect(446, 855, 541, 1207), rect(494, 855, 541, 1207), rect(350, 855, 397, 1207), rect(357, 864, 403, 910), rect(359, 1170, 425, 1205)), false);
        // Every side of the remaining six parts maps to the same 10-unit square, so each of their
        // faces samples one small patch.
        Rect empty = rect(1150, 10, 1160, 20);
        Faces transparent = new Faces(empty, empty, empty, empty, empty, empty);
        for (class_630 part : new class_630[]{model.field_3394, model.field_3483, model.field_3484, model.field_3486, model.field_3482, model.field_3479}) {
            mapPart(part, transparent, false);
        }
        return model;
    }

    private static void mapPart(class_630 part, Faces faces, boolean slim) {
        SuitPartAccess access = (SuitPartAccess) part;
        ArrayList<class_630.class_628> mapped = new ArrayList<>();
        for (class_630.class_628 cube : access.flashspeed$cuboids()) {
            class_630.class_593[] sides = ((SuitCuboidAccess) cube).flashspeed$sides();
            for (class_630.class_593 quad : sides) {
                Vector3f normal = quad.field_21618;
                // Chooses by the dominant axis of the normal: z below -0.5 is front and above 0.5
                // is back. Negative x uses the right rectangle and positive x the left. Anything
                // else is top when y is negative, otherwise bottom.
                Rect rect = normal.z < -0.5 ? faces.front : normal.z > 0.5 ? faces.back : normal.x < -0.5 ? faces.right : normal.x > 0.5 ? faces.left : normal.y < 0.0F ? faces.top : faces.bottom;
                // Only faces along z or y are narrowed; sides facing along x keep their full
                // rectangle.
                if (slim && (Math.abs(normal.z) > 0.5 || Math.abs(normal.y) > 0.5)) {
                    rect = rect.narrow();
                }
                // The UV bounding box of this side, used to keep each vertex's relative position
                // when moving it into the new rectangle.
                float minU = Float.POSITIVE_INFINITY;
                float maxU = Float.NEGATIVE_INFINITY;
                float minV = Float.POSITIVE_INFINITY;
                float maxV = Float.NEGATIVE_INFINITY;
                for (class_630.class_618 vertex : quad.field_3502) {
                    minU = Math.min(minU, vertex.field_3604);
                    maxU = Math.max(maxU, vertex.field_3604);
                    minV = Math.min(minV, vertex.field_3603);
                    maxV = Math.max(maxV, vertex.field_3603);
                }
                for (int i = 0; i < quad.field_3502.length; i++) {
                    class_630.class_618 point = quad.field_3502[i];
                    // For example, u 8 in the range 4 to 12 gives 0.5, which in the 232 to 450
                    // rectangle lands at 341, or about 0.272 after dividing by SIZE.
                    float fracU = (point.field_3604 - minU) / (maxU - minU);
                    float fracV = (point.field_3603 - minV) / (maxV - minV);
                    // The result replaces the slot in the side's own vertex array, so the sides
                    // passed to AtlasCuboid carry the new coordinates.
                    quad.field_3502[i] = point.method_2837((rect.x + (rect.right - rect.x) * fracU) / SIZE, (rect.y + (rect.bottom - rect.y) * fracV) / SIZE);
                }
            }
            mapped.add(new AtlasCuboid(cube, sides));
        }
        // Replaces the part's cuboid list with an unmodifiable copy holding the wrapped cuboids.
        access.flashspeed$setCuboids(List.copyOf(mapped));
    }
}
