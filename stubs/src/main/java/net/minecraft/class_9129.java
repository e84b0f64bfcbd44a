package net.minecraft;

// Stand-in for Minecraft's RegistryByteBuf: bytes written in order and read back in order.

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class class_9129 {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private ByteBuffer reading;

    private ByteBuffer reader() {
        if (reading == null) reading = ByteBuffer.wrap(written.toByteArray());
        return reading;
    }

    public int readableBytes() {
        return reader().remaining();
    }

    public void method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            written.write(value & 0x7F | 0x80);
            value >>>= 7;
        }
        written.write(value);
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = reader().get();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalStateException("VarInt too big");
    }

    public void method_52964(boolean value) {
        written.write(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return reader().get() != 0;
    }

    public void method_53002(int value) {
        written.writeBytes(ByteBuffer.allocate(4).putInt(value).array());
    }

    public int readInt() {
        return reader().getInt();
    }

    public void method_52941(float value) {
        written.writeBytes(ByteBuffer.allocate(4).putFloat(value).array());
    }

    public float readFloat() {
        return reader().getFloat();
    }
}
