/*
 * Builds one server world and one client by hand and moves both through Fabric's events, so the
 * mod's registered entry points can be driven step by step. A static flag makes load run the entry
 * points and CLIENT_STARTED once per JVM, while each host instance gets its own players, item,
 * client world and connection. Every tick keeps a fixed order: serverbound payloads, server tick,
 * player movement, END_SERVER_TICK, copying server players onto their client copies, clientbound
 * payloads, then the client tick events. Step methods change input or state and then spend ticks,
 * so both sides have answered before report reads server state, client state and the drained
 * action-bar messages.
 */
package io.github.zenriza.flashspeed.example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.github.zenriza.flashspeed.FlashSpeed;
import io.github.zenriza.flashspeed.SpeedState;
import io.github.zenriza.flashspeed.client.ClientState;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_364;
import net.minecraft.class_5134;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

/**
 * The example: plays the part of Fabric Loader and the game on the stand-ins in stubs/. It loads
 * the entry points that fabric.mod.json lists, starts a server with the local player, a second
 * player and a dropped item, connects the client, and runs the steps given as words, printing
 * what the mod made of each. It holds none of the mod's logic.
 */
public final class ExampleHost {
    /**
     * Read by main from left to right, each step word taking its arguments from the words after
     * it; click labels use underscores for spaces, so SF_5 clicks the widget labelled SF 5.
     */
    private static final String DEFAULT_SESSION = "press toggle press editor click SF_5 click Apply press editor click Colour "
            + "type #40C0FF click Apply run 120 stand 20 hold 150 press flash_time press suit press vibration press vibration "
            + "press body_lightning hurt 5 stand 200 hud respawn press level_down quit";
    /**
     * Guards load so the entry points and CLIENT_STARTED run only once however many hosts are
     * started; every later start goes straight to construction.
     */
    private static boolean loaded;
    public final MinecraftServer server = new MinecraftServer();
    public final class_3218 serverWorld = new class_3218();
    public final class_3222 player = new class_3222(server, serverWorld);
    public final class_3222 other = new class_3222(server, serverWorld);
    public final class_1542 item = new class_1542(serverWorld);
    /**
     * Taken from the same class_310.method_1551() call that load passes to CLIENT_STARTED; the
     * constructor and quit overwrite its world, player, screen and network-handler fields.
     */
    public final class_310 client = class_310.method_1551();
    public final class_638 clientWorld = new class_638();
    public final class_746 clientPlayer = new class_746(clientWorld);
    public final class_742 clientOther = new class_742(clientWorld);
    /**
     * One connection joins the server player and the client: the constructor hands it to
     * player.field_13987 and to the client's class_634, and tick drains it in each direction.
     */
    public final class_2535 connection = new class_2535(server, player);
    /**
     * Set by run and cleared by stand; while true, move adds the movement-speed value along the
     * player's facing each tick.
     */
    private boolean running;

    /**
     * Loads the mod once, as the game does at start, then starts a new server session with the
     * client connected.
     */
    public static ExampleHost start(Path configDir) {
        // Loading comes first because the constructor fires JOIN and tracking events, which reach
        // only handlers the entry points have already registered.
        load(configDir);
        return new ExampleHost();
    }

    private static synchronized void load(Path configDir) {
        if (loaded) return;
        loaded = true;
        // Set before any initializer runs, so initializers that ask FabricLoader for the config
        // directory get configDir.
        FabricLoader.getInstance().setConfigDir(configDir);
        JsonObject entrypoints;
        // A missing fabric.mod.json gives a null stream, which the reader constructor rejects;
        // that and any parse failure end up as the IllegalStateException below.
        try (Reader reader = new InputStreamReader(ExampleHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        } catch (Exception exception) {
            throw new IllegalStateException("Could not read fabric.mod.json", exception);
        }
        // Every main initializer runs before any client one, each created new from the listed
        // class names in list order.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(name.getAsString())).onInitialize();
        for (JsonElement name : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(name.getAsString())).onInitializeClient();
        // Fires only after all initializers have run, so listeners they registered receive it.
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(class_310.method_1551());
    }

    /**
     * Needs a no-argument constructor; any reflective failure becomes an IllegalStateException
     * naming the class.
     */
    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Could not create entry point " + className, exception);
        }
    }

    private ExampleHost() {
        player.method_5808(0, 64, 0, 0, 0);
        other.method_5808(3, 64, 0, 0, 0);
        item.method_5814(0, 64, 3);
        for (class_1297 entity : List.of(player, other, item)) {
            entity.method_22862();
            serverWorld.method_8649(entity);
        }
        server.method_3760().method_14571().addAll(List.of(player, other));
        // The client copies take the server players' method_5628 values, so lookups keyed by that
        // number, such as ClientState.get in report, match the same player on both sides.
        clientPlayer.method_5838(player.method_5628());
        clientOther.method_5838(other.method_5628());
        clientWorld.method_8649(clientPlayer);
        clientWorld.method_8649(clientOther);
        // Mirrored before the client is given its world and player, so the copies already sit
        // where the server players are.
        mirror();
        client.field_1687 = clientWorld;
        client.field_1724 = clientPlayer;
        // No screen is open at the start; widgets, and so click, type and slide, throw until a
        // step opens one.
        client.field_1755 = null;
        player.field_13987.connection = connection;
        client.setNetworkHandler(new class_634(connection));
        for (class_3222 joining : List.of(player, other)) {
            // Each joining player gets a sender that forwards to ServerPlayNetworking.send for
            // that same player, captured per loop pass.
            ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(joining.field_13987, payload -> ServerPlayNetworking.send(joining, payload), server);
        }
        // Tracking is set up in both directions, each startTracking call made before its
        // START_TRACKING event.
        other.startTracking(player);
        EntityTrackingEvents.START_TRACKING.invoker().onStartTracking(other, player);
        player.startTracking(other);
        EntityTrackingEvents.START_TRACKING.invoker().onStartTracking(player, other);
        // One tick delivers what JOIN and tracking sent, so the first report already shows client
        // state.
        tick();
    }

    /** One server tick, then one client tick; payloads are taken at the start of each side's tick. */
    public void tick() {
        // Serverbound payloads go first, so anything the client sent during the previous tick is
        // handled by this server tick; one tick after a send is enough to see its effect.
        connection.deliverServerbound();
        server.tick();
        for (class_3222 moving : List.of(player, other)) {
            moving.method_22862();
            // Both server players advance field_6012 by one per tick; mirror then copies it onto
            // the client copies.
            moving.field_6012++;
        }
        // Only the local player moves; the other player stays where the constructor put it.
        move(player);
        // Fires after movement, so its listeners see this tick's new position.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
        // Copying comes after the server's end-of-tick work and before clientbound delivery, so
        // client handlers this tick see current positions.
        mirror();
        connection.deliverClientbound();
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(client);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        client.method_1483().tick();
    }

    /**
     * Moves the player by its velocity, which ground friction then slows, and while running by its
     * movement-speed value along its facing.
     */
    private void move(class_3222 moving) {
        var velocity = moving.method_18798();
        // The new position is the old one plus the velocity; the second coordinate is kept as it
        // is.
        double x = moving.method_23317() + velocity.field_1352, z = moving.method_23321() + velocity.field_1350;
        if (running) {
            // Yaw is in degrees; at yaw 0 the step below is -sin 0 = 0 on x and cos 0 = 1 on z, so
            // a speed of 2.4 moves the player 2.4 along +z per tick.
            double speed = moving.method_5996(class_5134.field_23719).method_6194(), yaw = Math.toRadians(moving.method_36454());
            x += -Math.sin(yaw) * speed;
            z += Math.cos(yaw) * speed;
        }
        moving.method_5814(x, moving.method_23318(), z);
        // Horizontal velocity keeps 0.546 of itself each tick and vertical is zeroed: a push of
        // 1.0 becomes 0.546, then about 0.298, then about 0.163.
        moving.method_18800(velocity.field_1352 * 0.546, 0, velocity.field_1350 * 0.546);
    }

    private void mirror() {
        // pair[0] is the server player read from and pair[1] the client copy written to.
        for (class_1657[] pair : new class_1657[][]{{player, clientPlayer}, {other, clientOther}}) {
            pair[1].method_22862();
            pair[1].method_5808(pair[0].method_23317(), pair[0].method_23318(), pair[0].method_23321(), pair[0].method_36454(), pair[0].method_36455());
            // Carries over the flag that run and stand set through method_5728.
            pair[1].method_5728(pair[0].method_5624());
            pair[1].field_6012 = pair[0].field_6012;
        }
    }

    public void ticks(int count) {
        // A count of zero or less runs no tick.
        for (int i = 0; i < count; i++) tick();
    }

    /**
     * Matches the key string key.flashspeed. plus path among every key class_304.all() returns; an
     * unknown path throws.
     */
    public static class_304 key(String path) {
        return class_304.all().stream().filter(key -> key.method_1431().equals("key.flashspeed." + path)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No key " + path));
    }

    /** Presses the key once and gives both sides time to answer, past the server's cooldown. */
    public void press(String path) {
        key(path).press();
        // Because of these five ticks, a second press of the same key straight after is taken as
        // well.
        ticks(5);
    }

    public void hold(int count) {
        // Holds the launch key for count ticks, then releases it and spends 3 more ticks so the
        // release reaches the server and its answer comes back.
        key("launch").method_23481(true);
        ticks(count);
        key("launch").method_23481(false);
        ticks(3);
    }

    public void run(int count) {
        // Both the host's running flag, which drives move, and the player's own flag through
        // method_5728 stay on until stand clears them.
        running = true;
        player.method_5728(true);
        ticks(count);
    }

    public void stand(int count) {
        running = false;
        player.method_5728(false);
        ticks(count);
    }

    /** Draws the HUD once on an 854 x 480 screen and returns the texts it drew. */
    public List<String> hud() {
        class_332 context = new class_332(854, 480);
        // The tick-progress argument always returns 1.
        HudRenderCallback.EVENT.invoker().onHudRender(context, ignoreFreeze -> 1.0F);
        return context.texts();
    }

    private <T> List<T> widgets(Class<T> type) {
        if (client.field_1755 == null) throw new IllegalStateException("No screen is open");
        List<T> found = new ArrayList<>();
        // Children of the open screen are kept in their own order, filtered to instances of type.
        for (class_364 child : client.field_1755.method_25396()) if (type.isInstance(child)) found.add(type.cast(child));
        return found;
    }

    public void click(String label) {
        // The label must match exactly; main has already turned underscores into spaces.
        class_339 widget = widgets(class_339.class).stream().filter(w -> w.method_25369().getString().equals(label)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No widget " + label));
        // Clicks one pixel inside the widget's top-left corner, then spends 3 ticks so any payload
        // the click sends is delivered and answered.
        widget.method_25402(widget.method_46426() + 1, widget.method_46427() + 1, 0);
        ticks(3);
    }

    public void type(String text) {
        // Sets the first text field's text without spending ticks; it takes effect only when a
        // later click, such as Apply, sends it. With no text field, getFirst throws.
        widgets(class_342.class).getFirst().method_1852(text);
    }

    /** Sets the Nth slider, counted from 1, to a value from 0 to 1. */
    public void slide(int index, double value) {
        class_357 slider = widgets(class_357.class).get(index - 1);
        // The click lands 4 pixels in from the left edge plus value times the width less 8: a
        // 200-wide slider set to 0.5 is clicked 4 + 96 = 100 pixels in, its middle. Index 0 or one
        // past the last slider throws.
        slider.method_25402(slider.method_46426() + 4 + value * (slider.method_25368() - 8), slider.method_46427() + 1, 0);
    }

    public void hurt(float amount) {
        // Health is lowered directly, from 20 to 15 for an amount of 5, and one tick lets the
        // server react.
        player.method_6033(player.method_6032() - amount);
        ticks(1);
    }

    public void respawn() {
        // Health returns to the method_6063 value, then AFTER_RESPAWN gets the same player as old
        // and new, with alive false.
        player.method_6033(player.method_6063());
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(player, player, false);
        ticks(3);
    }

    /** Disconnects the local player, as leaving the world does. */
    public void quit() {
        // The server side disconnects first, while its connection is still attached, and the
        // client side next, while the client still holds its handler.
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
        player.field_13987.connection = null;
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(client.method_1562(), client);
        client.setNetworkHandler(null);
        client.field_1724 = null;
        client.field_1687 = null;
        client.field_1755 = null;
    }

    /** Stops the server, as closing the world does. */
    public void stop() {
        // quit runs only while client.method_1562() is non-null, so a session that already quit is
        // not disconnected twice.
        if (client.method_1562() != null) quit();
        // The other player disconnects too, so both players have left before SERVER_STOPPED.
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(other.field_13987, server);
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
    }

    /** The line printed after each step. */
    public String report() {
        // Null once the server holds no state for the player, as after quit; the line then says so
        // instead of listing fields.
        SpeedState s = FlashSpeed.state(player.method_5667());
        StringBuilder line = new StringBuilder();
        // Colour prints as six zero-padded hex digits, so 0x40C0FF shows as #40C0FF, and
        // Locale.ROOT keeps the decimal point a dot.
        line.append(s == null ? "server: no state" : String.format(Locale.ROOT,
                "server: enabled=%s level=%d multiplier=%.2f perception=%.2f flashTime=%s suit=%s vibrating=%s bodyLightning=%s color=#%06X charging=%s charge=%.2f",
                s.enabled, s.level, s.multiplier, s.perception, s.flashTime, s.suit, s.vibrating, s.bodyLightning, s.lightningColor, s.charging, s.launchCharge));
        line.append(String.format(Locale.ROOT, " | speed=%.4f health=%.1f", player.method_5996(class_5134.field_23719).method_6194(), player.method_6032()));
        line.append(" | client: ").append(ClientState.get(player.method_5628()));
        // Messages from both sides are gathered and cleared, so each line shows only those raised
        // since the previous report.
        List<class_2561> messages = new ArrayList<>(player.actionBar);
        messages.addAll(clientPlayer.actionBar);
        player.actionBar.clear();
        clientPlayer.actionBar.clear();
        for (class_2561 message : messages) line.append(" | action bar: ").append(message.getString());
        if (client.field_1755 != null) line.append(" | screen: ").append(client.field_1755.getClass().getSimpleName());
        return line.toString();
    }

    public static void main(String[] args) {
        // Any arguments replace the default session entirely.
        String[] words = args.length == 0 ? DEFAULT_SESSION.split(" ") : args;
        ExampleHost host = start(Path.of("target", "example-config"));
        System.out.println("start: " + host.report());
        for (int i = 0; i < words.length; i++) {
            // Marks the step word, so the echoed prefix covers the step and every argument it
            // took.
            int first = i;
            String step = words[i];
            switch (step) {
                // Each case consumes its arguments by advancing i; a step word at the end without
                // its argument throws ArrayIndexOutOfBoundsException.
                case "press" -> host.press(words[++i]);
                case "hold" -> host.hold(Integer.parseInt(words[++i]));
                case "run" -> host.run(Integer.parseInt(words[++i]));
                case "stand" -> host.stand(Integer.parseInt(words[++i]));
                case "hud" -> System.out.println("hud: " + String.join(" / ", host.hud()));
                case "click" -> host.click(words[++i].replace('_', ' '));
                case "type" -> host.type(words[++i]);
                case "slide" -> host.slide(Integer.parseInt(words[++i]), Double.parseDouble(words[++i]));
                case "hurt" -> host.hurt(Float.parseFloat(words[++i]));
                case "respawn" -> host.respawn();
                case "quit" -> host.quit();
                default -> throw new IllegalArgumentException("Unknown step " + step);
            }
            System.out.println(String.join(" ", Arrays.copyOfRange(words, first, i + 1)) + ": " + host.report());
        }
        host.stop();
        // The client is told it is stopping only after the server has stopped.
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(host.client);
    }
}
