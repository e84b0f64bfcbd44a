/*
 * Draws afterimages of a player whose synced state is enabled and vibrating, unless method_5767 or
 * method_7325 is true for that player. It draws five translucent copies of the player model, each
 * shifted by its own time-based sine and cosine offset, plus matching suit copies once the suit is
 * fully on. Models for both skin shapes are built once per feature. Each frame the slim or wide
 * pair is picked to match the skin and posed from the parent model before the copies are drawn.
 */
package io.github.zenriza.flashspeed.client;

import io.github.zenriza.flashspeed.StatePayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_1921;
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
public final class VibrationFeature extends class_3887<class_742, class_591<class_742>> {
    /**
     * Wide and slim variants are built up front, so switching skin shape each frame never builds a
     * model.
     */
    private final class_591<class_742> normal = base(false), slim = base(true);
    private final class_591<class_742> suitNormal = SuitFeature.model(false);
    private final class_591<class_742> suitSlim = SuitFeature.model(true);

    public VibrationFeature(class_1007 renderer) {
        super(renderer);
    }

    private static class_591<class_742> base(boolean slim) {
        return new class_591<>(class_5607.method_32110(class_591.method_32028(class_5605.field_27715, slim), 64, 64).method_32109(), slim);
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 consumers, int light, class_742 player, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        StatePayload state = ClientState.get(player.method_5628());
        if (state == null || !state.enabled() || !state.vibrating() || player.method_5767() || player.method_7325()) return;
        boolean slim = player.method_52814().comp_1629() == class_8685.class_7920.field_41122;
        class_591<class_742> model = slim ? this.slim : normal, suit = slim ? suitSlim : suitNormal;
        // Posing must come before the loop; without it the copies would keep a default pose
        // instead of the current animation.
        SuitFeature.copyPose(method_17165(), model);
        SuitFeature.copyPose(method_17165(), suit);
        for (int i = 0; i < 5; i++) {
            // Each copy pushes its own matrix entry and pops it at the end of the pass, so one
            // copy's offset never carries into the next.
            matrices.method_22903(); double time = player.field_6012 + tickDelta;
            // Copies are spaced 1.256 radians apart, about a fifth of a full cycle, so the five
            // offsets stay spread out; sideways amplitude grows with the index, from 0.055 at i=0
            // to 0.111 at i=4.
            double phase = time * 6.8 + i * 1.256;
            matrices.method_22904(Math.sin(phase) * (0.055 + i * 0.014), Math.cos(phase * 1.3) * 0.017, Math.cos(phase) * 0.065);
            // Alpha falls with the index: 255*0.20 = 51 for the first copy, down to 255*0.104
            // truncated to 26 for the fifth; the low 24 bits are a fixed colour.
            int tint = (int)(255.0 * (0.20 - i * 0.024)) << 24 | 0x00_ff_e7_cb;
            model.method_2828(matrices, consumers.getBuffer(class_1921.method_23580(player.method_52814().comp_1626())), light, class_4608.field_21444, tint);
            if (ClientState.suitProgress(player.method_5628(), tickDelta) >= 1f)
                suit.method_2828(matrices, consumers.getBuffer(class_1921.method_23580(SuitFeature.TEXTURE)), light, class_4608.field_21444, tint);
            matrices.method_22909();
        }
    }
}
