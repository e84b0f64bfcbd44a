/*
 * Draws a suit layer on players that ClientState reports as suited. It uses a second player model
 * whose UVs SuitAtlas has remapped onto the flash_suit texture. Classic and slim variants are
 * built once per feature instance, and one is chosen per player from its comp_1629 value. copyPose
 * moves the parent model's pose onto the suit before drawing. While suit progress is below 1,
 * SuitMotion scales the drawing and pushes it back along z.
 */
package io.github.zenriza.flashspeed.client;

import io.github.zenriza.flashspeed.FlashSpeed;
import io.github.zenriza.flashspeed.vfx.SuitMotion;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5605;
import net.minecraft.class_5607;
import net.minecraft.class_591;
import net.minecraft.class_742;
import net.minecraft.class_8685;

@Environment(EnvType.CLIENT)
public class SuitFeature extends class_3887<class_742, class_591<class_742>> {
    public static final class_2960 TEXTURE = class_2960.method_60655(FlashSpeed.MOD_ID, "textures/entity/flash_suit.png");

    private final class_591<class_742> classic = model(false);
    private final class_591<class_742> slim = model(true);

    public SuitFeature(class_1007 renderer) {
        super(renderer);
    }

    public static class_591<class_742> model(boolean slim) {
        // The mesh is built with class_5605(0.52F) at a 64 by 64 texture size. SuitAtlas then
        // rescales each side's UVs relative to its own range, so that size does not affect the
        // final atlas coordinates.
        return SuitAtlas.map(new class_591<>(class_5607.method_32110(class_591.method_32028(new class_5605(0.52F), slim), 64, 64).method_32109(), slim), slim);
    }

    public static void copyPose(class_591<class_742> parent, class_591<class_742> suit) {
        // Must run first, because the five method_17138 calls below read suit parts that this call
        // has just updated from the parent.
        parent.method_2818(suit);
        suit.method_2805(true);
        suit.field_3483.method_17138(suit.field_3391);
        suit.field_3484.method_17138(suit.field_27433);
        suit.field_3486.method_17138(suit.field_3401);
        suit.field_3482.method_17138(suit.field_3397);
        suit.field_3479.method_17138(suit.field_3392);
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 consumers, int light, class_742 player,
                            float angle, float distance, float delta, float age, float yaw, float pitch) {
        if (!ClientState.suited(player.method_5628()) || player.method_5767() || player.method_7325()) {
            return;
        }
        class_591<class_742> suit = player.method_52814().comp_1629() == class_8685.class_7920.field_41122 ? slim : classic;
        copyPose(method_17165(), suit);
        float progress = ClientState.suitProgress(player.method_5628(), delta);
        // Push and pop keep the transition transform from leaking into whatever renders after this
        // layer.
        matrices.method_22903();
        // Scales about a point 0.75 up: translate there, scale, translate back. The extra negative
        // z shift from SuitMotion.distance moves the whole suit.
        if (progress < 1.0F) {
            float scale = SuitMotion.scale(progress);
            matrices.method_22904(0.0, 0.75, -SuitMotion.distance(progress));
            matrices.method_22905(scale, scale, scale);
            matrices.method_22904(0.0, -0.75, 0.0);
        }
        suit.method_60879(matrices, consumers.getBuffer(class_1921.method_23578(TEXTURE)),
                light, class_4608.field_21444);
        matrices.method_22909();
    }
}
