package net.minecraft;

// Stand-in for Minecraft's PacketByteBuf: bytes written in order and read back in order.

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class class_2540 {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private ByteBuffer reading;

    /**
     * The written bytes are copied on the first read, so anything written after that is never
     * readable, unlike the game's buffer, which reads and writes through one shared buffer.
     */
    private ByteBuffer reader() {
        if (reading == null) reading = ByteBuffer.wrap(written.toByteArray());
        return reading;
    }

    public int readableBytes() {
        return reader().remaining();
    }

    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            written.write(value & 0x7F | 0x80);
            value >>>= 7;
        }
        written.write(value);
        return this;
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

    public class_2540 method_52964(boolean value) {
        written.write(value ? 1 : 0);
        return this;
    }

    public boolean readBoolean() {
        return reader().get() != 0;
    }

    public class_2540 method_53002(int value) {
        written.writeBytes(ByteBuffer.allocate(4).putInt(value).array());
        return this;
    }

    public int readInt() {
        return reader().getInt();
    }

    public class_2540 method_52941(float value) {
        written.writeBytes(ByteBuffer.allocate(4).putFloat(value).array());
        return this;
    }

    public float readFloat() {
        return reader().getFloat();
    }
}
