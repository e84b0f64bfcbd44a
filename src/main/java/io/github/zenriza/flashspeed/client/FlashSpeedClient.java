/*
 * Client entry point that wires the mod into the game: appearance config, the speed_warp shader,
 * key bindings, networking, hooks for shared code, tick handlers, world and HUD renderers, and
 * player feature layers. Synced StatePayloads feed ClientState, which most handlers and both
 * shared-code hooks read. Control keys become ControlPayloads by index. LaunchControl runs at the
 * start of each client tick and everything else at the end, in a fixed order. Fabric event
 * callbacks run in the order they were registered, so the order of the render registrations sets
 * the drawing order.
 */
package io.github.zenriza.flashspeed.client;

import io.github.zenriza.flashspeed.ControlPayload;
import io.github.zenriza.flashspeed.FlashSpeed;
import io.github.zenriza.flashspeed.FlashTime;
import io.github.zenriza.flashspeed.StatePayload;
import io.github.zenriza.flashspeed.WallPhasing;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.CoreShaderRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1007;
import net.minecraft.class_2561;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class FlashSpeedClient implements ClientModInitializer {
    /**
     * A key's index is the value sent in ControlPayload, so the order of paths must match
     * ControlPayload's constants such as UP and DOWN.
     */
    public static final class_304[] KEYS = new class_304[7];
    public static class_304 editor, launch;

    @Override
    public void onInitializeClient() {
        // Runs first, before any registered callback can read the appearance settings.
        AppearanceConfig.load();
        // 注册 speed_warp 着色器，加载后交给 SpeedWarp。
        CoreShaderRegistrationCallback.EVENT.register(ctx ->
                ctx.register(class_2960.method_60655(FlashSpeed.MOD_ID, "speed_warp"),
                        class_290.field_1575, program -> SpeedWarp.shader = program));
        // Gives SpeedWarp a chance to release what it holds when the client shuts down.
        ClientLifecycleEvents.CLIENT_STOPPING.register(c -> SpeedWarp.close());

        String[] paths = {"toggle", "flash_time", "level_down", "level_up",
                "suit", "vibration", "body_lightning"};
        // 默认键位：G、R、↓、↑、V、B、H。
        int[] defaults = {GLFW.GLFW_KEY_G, GLFW.GLFW_KEY_R, GLFW.GLFW_KEY_DOWN, GLFW.GLFW_KEY_UP,
                GLFW.GLFW_KEY_V, GLFW.GLFW_KEY_B, GLFW.GLFW_KEY_H};
        // paths and defaults are matched by index and both have exactly KEYS.length entries.
        for (int i = 0; i < KEYS.length; i++)
            KEYS[i] = KeyBindingHelper.registerKeyBinding(new class_304(
                    "key.flashspeed." + paths[i], class_3675.class_307.field_1668, defaults[i], "category.flashspeed"));
        editor = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.flashspeed.editor", class_3675.class_307.field_1668, GLFW.GLFW_KEY_K, "category.flashspeed"));
        launch = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.flashspeed.launch", class_3675.class_307.field_1668, GLFW.GLFW_KEY_C, "category.flashspeed"));
        // 仍绑在旧默认键 X/Z 上的升级/降级键迁移到方向键上/下，并保存设置。
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> {
            boolean moved = false;
            // A binding is moved only while it still matches the old default, so any key the user
            // chose is kept.
            if (KEYS[ControlPayload.UP].method_1417(GLFW.GLFW_KEY_X, 0)) { KEYS[ControlPayload.UP].method_1422(class_3675.method_15985(GLFW.GLFW_KEY_UP, 0)); moved = true; }
            if (KEYS[ControlPayload.DOWN].method_1417(GLFW.GLFW_KEY_Z, 0)) { KEYS[ControlPayload.DOWN].method_1422(class_3675.method_15985(GLFW.GLFW_KEY_DOWN, 0)); moved = true; }
            if (moved) { class_304.method_1426(); client.field_1690.method_1640(); }
        });

        ClientPlayNetworking.registerGlobalReceiver(StatePayload.ID,
                (payload, ctx) -> ClientState.accept(payload));
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ClientState.clear());

        // FlashTime and WallPhasing are shared classes; the client supplies them these callbacks,
        // and the vibration check reads ClientState.
        FlashTime.clientRate = Perception::rate;
        WallPhasing.clientActive = p -> {   // 按已同步的状态判断该实体是否在振动
            StatePayload s = ClientState.get(p.method_5628());
            return s != null && s.enabled() && s.vibrating();
        };

        // 蓄力控制在 tick 开头处理，其余客户端逻辑在 tick 结尾。
        ClientTickEvents.START_CLIENT_TICK.register(LaunchControl::tick);
        // Runs after the game's own tick work; the calls below run in this order on every tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            SpeedHud.tick(client);
            AmbientAura.tick(client);
            ClientState.tick();
            VibrationAudio.tick(client);
            SparksAudio.tick(client);
            NativeBubbleLightning.tick(client);
            SpeedExperience.tick(client);
            FlashBubble.tick(client);
            // 按键只在无界面时生效；服务端没装本模组时提示。
            for (int i = 0; i < KEYS.length; i++) while (KEYS[i].method_1436()) {
                if (client.field_1724 != null && client.field_1755 == null) {
                    if (ClientPlayNetworking.canSend(ControlPayload.ID)) {
                        ClientPlayNetworking.send(new ControlPayload(i));
                    } else {
                        client.field_1724.method_7353(class_2561.method_43471("message.flashspeed.server_required"), true);
                    }
                }
            }
            // The editor opens with the player's current synced lightning color and needs powers
            // enabled.
            while (editor.method_1436()) {
                if (client.field_1724 != null && client.field_1755 == null) {
                    var state = ClientState.get(client.field_1724.method_5628());
                    if (state != null && state.enabled())
                        client.method_1507(new LightningEditorScreen(state.lightningColor()));
                    else
                        client.field_1724.method_7353(class_2561.method_43471("message.flashspeed.powers_required"), true);
                }
            }
            // Skipped while paused, matching FlashBubble's own pause check.
            if (!client.method_1493()) LightningVfx.tick(client);
        });

        WorldRenderEvents.LAST.register(FlashBubble::render);
        WorldRenderEvents.LAST.register(LightningVfx::render);
        WorldRenderEvents.LAST.register(AmbientAura::render);
        WorldRenderEvents.LAST.register(SpeedExperience::render);
        WorldRenderEvents.LAST.register(SpeedWarp::render);
        WorldRenderEvents.AFTER_ENTITIES.register(SuitPreview::render);
        // 只给玩家模型挂上战衣、体表闪电、振动与残影特效层。
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((type, renderer, helpers, context) -> {
            // Only renderers of this type get the four layers; other living entities are left
            // alone.
            if (renderer instanceof class_1007 player) {
                helpers.register(new SuitFeature(player));
                helpers.register(new BodyLightning(player));
                helpers.register(new VibrationFeature(player));
                helpers.register(new RunningAfterimages(player));
            }
        });

        // 先画光球染色，再画 HUD，HUD 压在染色之上。
        HudRenderCallback.EVENT.register((ctx, tick) ->
                FlashBubble.tint(ctx, tick.method_60637(false)));
        // Registered after the tint, so it runs later and draws over it.
        HudRenderCallback.EVENT.register((ctx, tick) ->
                SpeedHud.render(ctx, tick.method_60637(false)));
    }
}
