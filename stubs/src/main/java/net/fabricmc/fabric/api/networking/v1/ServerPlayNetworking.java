package net.fabricmc.fabric.api.networking.v1;

// Stand-in for Fabric API's server networking: payloads travel encoded through their codecs over
// the stand-in connection and reach the receiver registered for their id.

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2535;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    public static boolean canReceive(class_8710.class_9154<?> id) {
        return RECEIVERS.containsKey(id) && PayloadTypeRegistry.playC2S().codec(id) != null;
    }

    /** True only when the player's client is connected and listens on the channel. */
    public static boolean canSend(class_3222 player, class_8710.class_9154<?> id) {
        // Reads the client's receivers directly, while Fabric checks the channels the client
        // announced on joining.
        return player.field_13987.connection != null && ClientPlayNetworking.canReceive(id)
                && PayloadTypeRegistry.playS2C().codec(id) != null;
    }

    public static void send(class_3222 player, class_8710 payload) {
        class_2535 connection = player.field_13987.connection;
        if (connection == null) throw new IllegalStateException("Player " + player.method_5628() + " has no connection");
        connection.clientbound.add(PayloadTypeRegistry.playS2C().transfer(payload));
    }

    /** Hands a payload that arrived over the connection to its receiver, if there is one. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(class_2535 connection, T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479());
        if (handler != null) handler.receive(payload, new Received(connection.player, connection.server));
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_3222 player();

        MinecraftServer server();
    }

    private record Received(class_3222 player, MinecraftServer server) implements Context {
    }
}
