/*
 * Adds a render layer that draws translucent copies of a player's model trailing behind them, plus
 * the suit model once the suit is fully on. The copies use their own models built here and are
 * posed from the renderer's model each frame. They fade with the same perception-based alpha as
 * Perception.intensity, multiplied by the appearance intensity setting.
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
public final class RunningAfterimages extends class_3887<class_742, class_591<class_742>> {
    /**
     * Separate models per slim flag, posed and drawn without changing the renderer's own model.
     */
    private final class_591<class_742> base = base(false);
    private final class_591<class_742> thin = base(true);
    private final class_591<class_742> suit = SuitFeature.model(false);
    private final class_591<class_742> thinSuit = SuitFeature.model(true);

    public RunningAfterimages(class_1007 renderer) { super(renderer); }

    private static class_591<class_742> base(boolean slim) {
        return new class_591<>(class_5607.method_32110(class_591.method_32028(class_5605.field_27715, slim), 64, 64).method_32109(), slim);
    }

    @Override public void method_4199(class_4587 matrices, class_4597 provider, int light, class_742 player, float limbSwing, float limbSwingAmount, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        StatePayload state = ClientState.get(player.method_5628());
        if (state == null || !state.enabled() || state.level() < 8 || state.perception() > 0.99 || state.vibrating() || !player.method_5624() || player.method_5767() || !AppearanceConfig.afterimages()) return;
        boolean slim = player.method_52814().comp_1629() == class_8685.class_7920.field_41122;
        class_591<class_742> model = slim ? this.thin : this.base;
        class_591<class_742> suitModel = slim ? this.thinSuit : this.suit;
        // Poses are copied once before the loop, so every copy shares this frame's pose.
        SuitFeature.copyPose(this.method_17165(), model);
        SuitFeature.copyPose(this.method_17165(), suitModel);
        float alpha = Math.clamp((1f - state.perception()) / 0.5f, 0f, 1f) * AppearanceConfig.intensity();
        // Each afterimage trails further behind and fades more.
        for (int i = 0; i < state.level() - 6; i++) {
            // The copy count is level - 6, which gives two at level 8 and four at level 10. Push
            // and pop keep offsets absolute, so copy i sits at z 0.4 + 0.35 * i rather than
            // accumulating.
            matrices.method_22903();
            matrices.method_22904(0.0, 0.0, 0.4 + i * 0.35);
            // The top byte is 255 * (0.14 - 0.025 * i) * alpha over white colour bits: at full
            // alpha copy 0 gets 35 and copy 2 gets 22.
            int color = (int) (255 * (0.14 - i * 0.025) * alpha) << 24 | 0x00ffffff;
            model.method_2828(matrices, provider.getBuffer(class_1921.method_23580(player.method_52814().comp_1626())), light, class_4608.field_21444, color);
            // The suit copy is drawn only once suitProgress reaches 1.
            if (ClientState.suitProgress(player.method_5628(), tickDelta) >= 1f) suitModel.method_2828(matrices, provider.getBuffer(class_1921.method_23580(SuitFeature.TEXTURE)), light, class_4608.field_21444, color);
            matrices.method_22909();
        }
    }
}
