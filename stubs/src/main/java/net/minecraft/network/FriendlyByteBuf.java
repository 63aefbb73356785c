// Stand-in for Minecraft (stubs/): only what dorf4mod calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

// Hands its work to the Netty buffer.
public class FriendlyByteBuf {
    private final ByteBuf b;

    public FriendlyByteBuf(ByteBuf b) { this.b = b; }
    public FriendlyByteBuf writeInt(int v) { b.writeInt(v); return this; }
    public int readInt() { return b.readInt(); }
    public FriendlyByteBuf writeDouble(double v) { b.writeDouble(v); return this; }
    public double readDouble() { return b.readDouble(); }
    public FriendlyByteBuf writeBoolean(boolean v) { b.writeBoolean(v); return this; }
    public boolean readBoolean() { return b.readBoolean(); }

    public FriendlyByteBuf m_130070_(String s) {
        byte[] a = s.getBytes(StandardCharsets.UTF_8);
        // The length is a four-byte int here; Minecraft writes it as a VarInt, as it does enum
        // ordinals.
        b.writeInt(a.length).writeBytes(a);
        return this;
    }

    public String m_130277_() { return b.readCharSequence(b.readInt(), StandardCharsets.UTF_8).toString(); }
    public FriendlyByteBuf m_130068_(Enum<?> e) { return writeInt(e.ordinal()); }
    public <T extends Enum<T>> T m_130066_(Class<T> c) { return c.getEnumConstants()[readInt()]; }
}
