// Stand-in for the game's PacketByteBuf: a growable big-endian byte buffer.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class class_2540 {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    private DataInputStream in() {
        // The first read copies the bytes written so far, so later writes are never readable. The
        // game's buffer reads from and writes to one shared store.
        if (in == null) in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        return in;
    }

    private interface Read<T> { T read() throws IOException; }
    private interface Write { void write() throws IOException; }

    private static <T> T io(Read<T> read) {
        try {
            return read.read();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void io(Write write) { io(() -> { write.write(); return null; }); }

    public void writeInt(int value) { io(() -> out.writeInt(value)); }
    public void writeFloat(float value) { io(() -> out.writeFloat(value)); }
    public void writeDouble(double value) { io(() -> out.writeDouble(value)); }
    public void writeBoolean(boolean value) { io(() -> out.writeBoolean(value)); }
    /**
     * Strings use a two-byte length prefix in modified UTF-8, not the game's VarInt length prefix.
     */
    public void writeString(String value) { io(() -> out.writeUTF(value)); }

    public int readInt() { return io(() -> in().readInt()); }
    public float readFloat() { return io(() -> in().readFloat()); }
    public double readDouble() { return io(() -> in().readDouble()); }
    public boolean readBoolean() { return io(() -> in().readBoolean()); }
    public String readString() { return io(() -> in().readUTF()); }

    public int readableBytes() { return io(() -> in().available()); }
}
