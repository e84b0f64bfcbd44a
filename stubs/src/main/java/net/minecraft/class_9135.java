/*
 * These codecs accept only the registry buffer, while the game's BOOL, VAR_INT and INTEGER take
 * any Netty ByteBuf.
 */
package net.minecraft;

// Stand-in for Minecraft's PacketCodecs: BOOL, VAR_INT and INTEGER.

public final class class_9135 {
    public static final class_9139<class_9129, Boolean> field_48547 = new class_9139<>() {
        @Override
        public Boolean decode(class_9129 buffer) {
            return buffer.readBoolean();
        }

        @Override
        public void encode(class_9129 buffer, Boolean value) {
            buffer.method_52964(value);
        }
    };
    public static final class_9139<class_9129, Integer> field_48550 = new class_9139<>() {
        @Override
        public Integer decode(class_9129 buffer) {
            return buffer.method_10816();
        }

        @Override
        public void encode(class_9129 buffer, Integer value) {
            buffer.method_10804(value);
        }
    };
    public static final class_9139<class_9129, Integer> field_49675 = new class_9139<>() {
        @Override
        public Integer decode(class_9129 buffer) {
            return buffer.readInt();
        }

        @Override
        public void encode(class_9129 buffer, Integer value) {
            buffer.method_53002(value);
        }
    };
}
