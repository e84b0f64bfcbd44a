/*
 * Writes lightning geometry as flat quads turned toward the camera. segment draws one bolt segment
 * as three ribbons of shrinking width and rising opacity. ribbon computes the sideways offset for
 * a quad and emits its four corners relative to origin through vertex. vertex applies the matrix
 * and converts alpha to a clamped byte.
 */
package io.github.zenriza.flashspeed.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_4588;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
final class LightningMesh {
    // Draws a bolt segment as three stacked ribbons: wide glow, core and a near-white centre
    static void segment(class_4588 out, Matrix4f matrix, class_243 camera, class_243 origin, class_243 from, class_243 to,
                        float alpha, float width, int color) {
        // Unpacks the 0xRRGGBB colour into byte channels.
        int r = (color >> 16) & 255, g = (color >> 8) & 255, b = color & 255;
        // The default gold colour uses its own hand-tuned palette
        boolean gold = color == 0xFFB530;
        // The centre ribbon's colour is blended this far toward white; at 0.82 a red of 64 becomes
        // 64 + 191 × 0.82 ≈ 220.
        float white = LightningLayer.isDark(color) ? 0.08F : 0.82F;
        // Half-widths scale .085 : .027 : .008 with the bolt width, and opacity rises .16, .70,
        // then full.
        ribbon(out, matrix, camera, origin, from, to, .085 * width, gold ? 255 : r, gold ? 68 : g, gold ? 8 : b, alpha * .16F);
        ribbon(out, matrix, camera, origin, from, to, .027 * width, gold ? 255 : r, gold ? 172 : g, gold ? 35 : b, alpha * .70F);
        ribbon(out, matrix, camera, origin, from, to, .008 * width, gold ? 255 : (int)(r + (255 - r) * white), gold ? 248 : (int)(g + (255 - g) * white), gold ? 215 : (int)(b + (255 - b) * white), alpha);
    }

    private static void ribbon(class_4588 out, Matrix4f matrix, class_243 camera, class_243 origin, class_243 from, class_243 to,
                               double width, int r, int g, int b, float alpha) {
        // Offset perpendicular to both the segment and the view direction so the quad faces the camera
        class_243 side = to.method_1020(from).method_1036(camera.method_1020(from.method_35590(to, 0.5)));
        // The cross product is near zero when the segment has no length or points along the view
        // line, so no quad can be built.
        if (side.method_1027() < 1e-10) {
            return;
        }
        // The offset is normalized and scaled, so the quad spans width on each side of the line.
        side = side.method_1029().method_1021(width);
        // Corners go from-, to-, to+, from+ to form one closed quad, each shifted by origin.
        vertex(out, matrix, from.method_1020(side).method_1020(origin), r, g, b, alpha);
        vertex(out, matrix, to.method_1020(side).method_1020(origin), r, g, b, alpha);
        vertex(out, matrix, to.method_1019(side).method_1020(origin), r, g, b, alpha);
        vertex(out, matrix, from.method_1019(side).method_1020(origin), r, g, b, alpha);
    }

    private static void vertex(class_4588 out, Matrix4f matrix, class_243 p, int r, int g, int b, float alpha) {
        // Alpha is turned into a byte and clamped, so 1.2 gives 306, which becomes 255.
        out.method_22918(matrix, (float)p.field_1352, (float)p.field_1351, (float)p.field_1350)
            .method_1336(r, g, b, Math.clamp((int)(alpha * 255), 0, 255));
    }
}
