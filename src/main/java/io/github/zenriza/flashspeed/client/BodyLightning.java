/*
 * Draws procedural lightning strokes over a player's rendered model as a feature layer, using
 * synced state from ClientState. The render entry checks that state, then draws coils along both
 * arms and legs through limb, zig-zag strands on each side of the torso, torso arcs timed by
 * AuraPulse, and the highTier extras from level 8 up. Each group applies one model part's
 * transform between method_22903 and method_22909. It works out the camera position in that part's
 * space with localCamera and passes consecutive points to LightningMesh.segment. Random generators
 * are seeded from the entity id and field_6012, so the jitter holds steady within a tick and
 * changes from one tick to the next.
 */
package io.github.zenriza.flashspeed.client;

import io.github.zenriza.flashspeed.StatePayload;
import io.github.zenriza.flashspeed.vfx.AuraPulse;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_243;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_742;
import net.minecraft.class_8685;

import org.joml.Matrix4f;
import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public final class BodyLightning extends class_3887<class_742, class_591<class_742>> {

    public BodyLightning(class_1007 context) {
        super(context);
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light,
                            class_742 player, float limbAngle, float limbDistance,
                            float tickDelta, float animationProgress,
                            float headYaw, float headPitch) {
        StatePayload state = ClientState.get(player.method_5628());
        // Nothing is drawn when there is no synced state or speed is off. The same holds when body
        // lightning is off and the charge residue is below 0.01, or when the player fails the
        // method_5767, method_7325 or method_5805 checks.
        if (state == null || !state.enabled()
                || !state.bodyLightning() && ClientState.chargeEffect(player.method_5628()) < 0.01F
                || player.method_5767()
                || player.method_7325() || !player.method_5805()) {
            return;
        }

        class_591<class_742> model = method_17165();
        // Both arms are drawn with firstPerson false, so arm returns after its coil and draws no
        // fist strokes; arm repeats part of the gating because it is also called from elsewhere.
        BodyLightning.arm(matrices, vertexConsumers, model, player, true, false);
        BodyLightning.arm(matrices, vertexConsumers, model, player, false, false);
        // The legs use x offset 0 and run from y 0.08 to 0.70 in part space; phases 33 and 51 give
        // each leg its own starting rotation and random seed.
        BodyLightning.limb(matrices, vertexConsumers, model.field_3392, player, state, 0.0D, 0.08D, 0.70D, 33, 0.65F);
        BodyLightning.limb(matrices, vertexConsumers, model.field_3397, player, state, 0.0D, 0.08D, 0.70D, 51, 0.65F);

        matrices.method_22903();
        model.field_3391.method_22703(matrices);
        Matrix4f lightningMatrix = matrices.method_23760().method_23761();
        class_243 lightningCamera = localCamera(lightningMatrix);
        class_4588 lightningBuffer = vertexConsumers.getBuffer(LightningLayer.forColor(state.lightningColor()));
        // The seed is entity id × 73 plus age, so every frame of one tick draws the same strands
        // while different players get different ones.
        Random random = new Random(player.method_5628() * 73L + player.field_6012);
        for (int side : new int[] {-1, 1}) {
            // Each strand starts at x ±0.29 and climbs six steps of 0.105, to y 0.63. Its x
            // jitters between 0.31 and 0.335 on that side, and its z sways along a cosine with
            // amplitude 0.18.
            class_243 lightningPrevious = new class_243(side * 0.29D, 0.035D, -0.19D);
            for (int index = 1; index <= 6; index++) {
                class_243 lightningPoint = new class_243(side * (0.31D + random.nextDouble() * 0.025D),
                        index * 0.105D,
                        Math.cos(player.field_6012 * 0.7D + index * 0.75D) * 0.18D);
                LightningMesh.segment(lightningBuffer, lightningMatrix, lightningCamera,
                        class_243.field_1353, lightningPrevious, lightningPoint,
                        0.80F, 0.50F, state.lightningColor());
                lightningPrevious = lightningPoint;
            }
        }
        // Lower perception speeds up the torso aura pulse.
        int waveAge = (int) (player.field_6012
                * (1.0D + Math.clamp((1.0F - state.perception()) / 0.5D, 0.0D, 1.0D)));
        // waveAge scales age by a factor from 1 to 2: perception 1 keeps it, 0.75 gives 1.5, and
        // 0.5 or lower gives 2. When the resulting strength is zero, the arcs are skipped.
        float waveStrength = AuraPulse.strength(waveAge, player.method_5628(), true);
        if (waveStrength > 0.0F) {
            // Dividing age by 48 keeps the arc shapes fixed across each 48-tick window, while
            // waveStrength can still change within it.
            Random pulseRandom = new Random(player.method_5628() * 1231L + player.field_6012 / 48);
            for (int arc = 0; arc < 3; arc++) {
                // Arc 0 sits on the −x side and arc 1 on the +x side. Arc 2 runs from x −0.18 by
                // the offset (0.38, 0.12, 0.10), and its side is 1, so its branch leans toward +x.
                double side = arc == 0 ? -1.0D : 1.0D;
                class_243 arcStart = arc == 2
                        ? new class_243(-0.18D, 0.20D + pulseRandom.nextDouble() * 0.35D, 0.25D)
                        : new class_243(side * 0.34D, 0.12D + pulseRandom.nextDouble() * 0.35D,
                        (pulseRandom.nextDouble() - 0.5D) * 0.35D);
                class_243 arcEnd = arc == 2 ? arcStart.method_1031(0.38D, 0.12D, 0.10D)
                        : arcStart.method_1031(side * 0.16D, 0.16D,
                        (pulseRandom.nextDouble() - 0.5D) * 0.40D);
                class_243 arcPrevious = arcStart;
                for (int index = 1; index <= 5; index++) {
                    // Point index/5 lies on the straight line; because no jitter is added at index
                    // 5, each arc ends exactly on arcEnd.
                    class_243 jitter = arcStart.method_35590(arcEnd, index / 5.0D);
                    if (index < 5) {
                        jitter = jitter.method_1031(
                                (pulseRandom.nextDouble() - 0.5D) * 0.08D,
                                (pulseRandom.nextDouble() - 0.5D) * 0.08D,
                                (pulseRandom.nextDouble() - 0.5D) * 0.08D);
                    }
                    LightningMesh.segment(lightningBuffer, lightningMatrix, lightningCamera,
                            class_243.field_1353, arcPrevious, jitter,
                            waveStrength * 0.80F, 0.65F, state.lightningColor());
                    // At the third point a short branch splits off with half the main alpha factor
                    // (0.40 against 0.80) and width 0.35.
                    if (index == 3) {
                        LightningMesh.segment(lightningBuffer, lightningMatrix, lightningCamera,
                                class_243.field_1353, jitter,
                                jitter.method_1031(side * 0.07D, -0.09D, 0.04D),
                                waveStrength * 0.40F, 0.35F, state.lightningColor());
                    }
                    arcPrevious = jitter;
                }
            }
        }
        // The torso transform is popped before highTier, which pushes its own transforms.
        matrices.method_22909();

        if (state.level() >= 8) {
            BodyLightning.highTier(matrices, vertexConsumers, model, player, state, tickDelta);
        }
    }

    private static void highTier(class_4587 matrices, class_4597 vertexConsumers,
                                 class_591<class_742> model, class_742 player,
                                 StatePayload state, float tickDelta) {
        float age = player.field_6012 + tickDelta;
        // Only the positive half of the sine is kept, so the core strokes are dark for half of
        // each cycle of about 3.3 ticks (2π/1.9).
        float corePulse = Math.max(0.0F, (float) Math.sin(age * 1.9F))
                * AppearanceConfig.intensity();
        class_4588 coreBuffer = vertexConsumers.getBuffer(LightningLayer.forColor(state.lightningColor()));

        matrices.method_22903();
        // Each side gets a two-segment stroke at fixed coordinates in field_3398 space; the middle
        // joint bobs by 0.012.
        model.field_3398.method_22703(matrices);
        Matrix4f coreMatrix = matrices.method_23760().method_23761();
        class_243 coreCamera = BodyLightning.localCamera(coreMatrix);
        for (int side : new int[] {-1, 1}) {
            class_243 corePrevious = new class_243(side * 0.11D, -0.245D, -0.333D);
            class_243 coreJoint = new class_243(side * 0.16D,
                    -0.230D + Math.sin(age * 3.0F) * 0.012D, -0.340D);
            class_243 coreFoot = new class_243(side * 0.23D, -0.260D, -0.330D);
            LightningMesh.segment(coreBuffer, coreMatrix, coreCamera, class_243.field_1353,
                    corePrevious, coreJoint, corePulse * 0.60F, 0.22F, state.lightningColor());
            LightningMesh.segment(coreBuffer, coreMatrix, coreCamera, class_243.field_1353,
                    coreJoint, coreFoot, corePulse * 0.40F, 0.16F, state.lightningColor());
        }
        matrices.method_22909();

        // reactorAge cycles from 0 to 1 every 18 ticks, and the method returns above 0.35. The
        // chest burst therefore shows only for the first 6.3 ticks of each cycle.
        float reactorAge = age % 18.0F / 18.0F;
        if (reactorAge > 0.35F) {
            return;
        }
        matrices.method_22903();
        model.field_3391.method_22703(matrices);
        coreMatrix = matrices.method_23760().method_23761();
        coreCamera = BodyLightning.localCamera(coreMatrix);
        // The seed changes every 3 ticks, so the chest branches re-randomise a few times during
        // each burst.
        Random reactorRandom = new Random(player.field_6012 / 3 + player.method_5628() * 31L);
        for (int side : new int[] {-1, 1}) {
            class_243 chestPrevious = new class_243(0.0D, 0.23D, -0.20D);
            for (int index = 1; index <= 4; index++) {
                // The branches fan out from (0, 0.23, −0.20), moving 0.085 in x and −0.06 in z per
                // step. The alpha fades linearly: at reactorAge 0.175 it is 0.5 × 0.6 = 0.3 times
                // intensity.
                class_243 chestPoint = new class_243(side * index * 0.085D,
                        0.23D + (reactorRandom.nextDouble() - 0.5D) * 0.13D, -0.20D - index * 0.06D);
                LightningMesh.segment(coreBuffer, coreMatrix, coreCamera, class_243.field_1353,
                        chestPrevious, chestPoint,
                        (1.0F - reactorAge / 0.35F) * 0.60F * AppearanceConfig.intensity(),
                        0.38F, state.lightningColor());
                chestPrevious = chestPoint;
            }
        }
        matrices.method_22909();
    }

    /**
     * Only enabled state, the bodyLightning-or-charge condition and method_5767 are checked here.
     * firstPerson narrows the coil and adds fist strokes.
     */
    public static void arm(class_4587 matrices, class_4597 vertexConsumers, class_591<class_742> model,
                           class_742 player, boolean main, boolean firstPerson) {
        StatePayload state = ClientState.get(player.method_5628());
        if (state == null || !state.enabled()
                || !state.bodyLightning() && ClientState.chargeEffect(player.method_5628()) < 0.01F
                || player.method_5767()) {
            return;
        }
        // The lightning's centre offset depends on the skin's arm model.
        double hand = player.method_52814().comp_1629() == class_8685.class_7920.field_41122
                ? 0.03125D : 0.0625D;
        // The coil centre shifts by 0.03125 when comp_1629 equals field_41122 and by 0.0625
        // otherwise: negative for the main arm, positive for the other. Phases 7 and 19 keep the
        // two arms out of step.
        limb(matrices, vertexConsumers, main ? model.field_3401 : model.field_27433, player, state,
                main ? -hand : hand, -0.015D, 0.69D, main ? 7 : 19,
                firstPerson ? 0.32F : 0.58F);
        if (!firstPerson) {
            return;
        }

        matrices.method_22903();
        (main ? model.field_3401 : model.field_27433).method_22703(matrices);
        Matrix4f fistMatrix = matrices.method_23760().method_23761();
        class_243 fistCamera = BodyLightning.localCamera(fistMatrix);
        class_4588 fistBuffer = vertexConsumers.getBuffer(LightningLayer.forColor(state.lightningColor()));
        double fistSide = main ? -hand : hand;
        // This seed depends only on age, so every player's fist strokes share the same jitter on a
        // given tick.
        Random fistRandom = new Random(player.field_6012 + 91L);
        // Two rows, at y −0.185 and 0.69, each run five steps of 0.06 in x from fistSide − 0.15 to
        // fistSide + 0.15.
        for (double fistY : new double[] {-0.185D, 0.69D}) {
            class_243 fistPrevious = new class_243(fistSide - 0.15D, fistY, -0.13D);
            for (int index = 1; index <= 5; index++) {
                class_243 fistPoint = new class_243(fistSide - 0.15D + index * 0.06D, fistY,
                        -0.13D + index * 0.052D + (fistRandom.nextDouble() - 0.5D) * 0.065D);
                LightningMesh.segment(fistBuffer, fistMatrix, fistCamera, class_243.field_1353,
                        fistPrevious, fistPoint, 0.80F, 0.34F, state.lightningColor());
                fistPrevious = fistPoint;
            }
        }
        matrices.method_22909();
    }

    private static void limb(class_4587 matrices, class_4597 vertexConsumers, class_630 part,
                             class_742 player, StatePayload state,
                             double x, double y0, double y1, int phase, float width) {
        // Charging widens the limb lightning.
        width *= 1.0F + ClientState.chargeEffect(player.method_5628()) * 0.7F;
        // Width example: a charge effect of 1 multiplies the leg width 0.65 by 1.7, giving 1.105.
        matrices.method_22903();
        part.method_22703(matrices);
        Matrix4f limbMatrix = matrices.method_23760().method_23761();
        class_243 limbCamera = BodyLightning.localCamera(limbMatrix);
        class_4588 limbBuffer = vertexConsumers.getBuffer(LightningLayer.forColor(state.lightningColor()));
        // Mixing id, age and phase gives every limb its own random radii, while the radii stay
        // fixed within a tick.
        Random random = new Random(player.method_5628() * 137L + player.field_6012 * 17L + phase);
        // The spiral turns 0.55 rad per tick; across ten points the angle sweeps 4.7 rad, about
        // three quarters of a turn.
        double rotation = phase * 0.4D + player.field_6012 * 0.55D;
        class_243 limbPrevious = null;
        for (int index = 0; index <= 9; index++) {
            double amount = index / 9.0D;
            double angle = rotation + amount * 4.7D;
            double radius = 0.19D + random.nextDouble() * 0.012D;
            double cosine = Math.cos(angle);
            double sine = Math.sin(angle);
            // Keep the warp glued to the real cuboid rather than an enclosing cylinder.
            double edge = radius / Math.max(Math.abs(cosine), Math.abs(sine));
            // At angle 0, edge equals radius (0.19). At 45°, edge is about 0.269, so cos·edge and
            // sin·edge are both 0.19, which puts the point on the square's corner rather than on
            // the circle.
            class_243 limbPoint = new class_243(x + cosine * edge, y0 + (y1 - y0) * amount,
                    sine * edge);
            // The first point only seeds limbPrevious, so nine segments are drawn.
            if (limbPrevious != null) {
                LightningMesh.segment(limbBuffer, limbMatrix, limbCamera, class_243.field_1353,
                        limbPrevious, limbPoint, 0.85F, width, state.lightningColor());
                // Points 4 and 7 get short branches that reach 0.045 outward along the angle and
                // 0.045 upward, at a lower alpha and 0.55 of the width.
                if (index == 4 || index == 7) {
                    class_243 limbBranch = limbPoint.method_1031(Math.cos(angle) * 0.045D, 0.045D,
                            Math.sin(angle) * 0.045D);
                    LightningMesh.segment(limbBuffer, limbMatrix, limbCamera, class_243.field_1353,
                            limbPoint, limbBranch, 0.45F, width * 0.55F, state.lightningColor());
                }
            }
            limbPrevious = limbPoint;
        }
        matrices.method_22909();
    }

    /**
     * The pose is copied before it is inverted, so the caller's matrix is unchanged. Transforming
     * the origin gives the view origin in the part's local coordinates.
     */
    private static class_243 localCamera(final Matrix4f pose) {
        final Vector3f origin = new Matrix4f(pose).invert().transformPosition(new Vector3f());
        return new class_243(origin.x, origin.y, origin.z);
    }
}
