package net.fabricmc.fabric.api.client.networking.v1;

// Stand-in for Fabric API's client networking: payloads travel encoded through their codecs over
// the stand-in connection of the client's network handler.

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2535;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    public static boolean canReceive(class_8710.class_9154<?> id) {
        return RECEIVERS.containsKey(id);
    }

    /** True only while connected to a server that listens on the channel. */
    public static boolean canSend(class_8710.class_9154<?> id) {
        class_634 handler = class_310.method_1551().method_1562();
        // Asks the server side's receivers directly, while Fabric checks the channels the server
        // announced on joining.
        return handler != null && ServerPlayNetworking.canReceive(id);
    }

    public static void send(class_8710 payload) {
        class_634 handler = class_310.method_1551().method_1562();
        if (handler == null) throw new IllegalStateException("Not connected");
        handler.connection.serverbound.add(PayloadTypeRegistry.playC2S().transfer(payload));
    }

    /** Hands a payload that arrived over the connection to its receiver, if there is one. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479());
        if (handler != null) handler.receive(payload, new Context() {
        });
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    // The mod reads nothing from the context.
    public interface Context {
    }
}
