package net.fabricmc.fabric.api.networking.v1;

// Stand-in for Fabric API's payload type registry: one codec per payload id and direction.

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public interface PayloadTypeRegistry {
    static PayloadTypeRegistry playC2S() {
        return Codecs.C2S;
    }

    static PayloadTypeRegistry playS2C() {
        return Codecs.S2C;
    }

    <T extends class_8710> class_8710.class_9155<? super class_9129, T> register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec);

    // Stand-in only: the codec registered for the id, or null.
    <T extends class_8710> class_9139<? super class_9129, T> codec(class_8710.class_9154<T> id);

    /** Encodes the payload into bytes and decodes a new one from them, as a connection does. */
    @SuppressWarnings("unchecked")
    default <T extends class_8710> T transfer(T payload) {
        class_9139<? super class_9129, T> codec = codec((class_8710.class_9154<T>) payload.method_56479());
        if (codec == null) throw new IllegalStateException("Payload " + payload.method_56479() + " is not registered");
        class_9129 buffer = new class_9129();
        codec.encode(buffer, payload);
        T decoded = codec.decode(buffer);
        if (buffer.readableBytes() != 0) throw new IllegalStateException("Payload " + payload.method_56479() + " left " + buffer.readableBytes() + " bytes unread");
        return decoded;
    }

    // Stand-in only: the codecs of one direction.
    final class Codecs implements PayloadTypeRegistry {
        private static final Codecs C2S = new Codecs();
        private static final Codecs S2C = new Codecs();
        private final Map<class_8710.class_9154<?>, class_9139<? super class_9129, ?>> codecs = new HashMap<>();

        private Codecs() {
        }

        @Override
        public <T extends class_8710> class_8710.class_9155<? super class_9129, T> register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
            if (codecs.putIfAbsent(id, codec) != null) throw new IllegalArgumentException("Payload " + id + " is already registered");
            return new class_8710.class_9155<>(id, codec);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends class_8710> class_9139<? super class_9129, T> codec(class_8710.class_9154<T> id) {
            return (class_9139<? super class_9129, T>) codecs.get(id);
        }
    }
}
