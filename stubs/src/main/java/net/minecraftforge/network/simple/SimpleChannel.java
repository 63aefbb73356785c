// Stand-in for Forge (stubs/): only what dorf4mod calls.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

// Each message is encoded, decoded and handled at once.
@SuppressWarnings({"unchecked", "rawtypes"})
public class SimpleChannel {
    private record Codec(BiConsumer encoder, Function decoder, BiConsumer handler) {}
    private final Map<Class<?>, Codec> codecs = new HashMap<>();

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        codecs.put(type, new Codec(encoder, decoder, handler));
    }

    // From the current client to the server, sent by that client's player.
    public <M> void sendToServer(M msg) { deliver(msg, Minecraft.m_91087_().serverPlayer); }

    // To a player: handled with that player's client as the current one.
    public <M> void send(PacketDistributor.PacketTarget target, M msg) {
        Minecraft previous = Minecraft.setCurrent(Minecraft.clientOf(target.player));
        try {
            deliver(msg, null);
        } finally {
            Minecraft.setCurrent(previous);
        }
    }

    private void deliver(Object msg, ServerPlayer sender) {
        Codec c = codecs.get(msg.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        c.encoder.accept(msg, buf);
        NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
        c.handler.accept(c.decoder.apply(buf), (Supplier<NetworkEvent.Context>) () -> ctx);
    }
}
