/*
 * Server-to-client notice that a call was accepted, rejected or ended; the handler queues work on
 * the main thread and, on the client only, passes the state to ClientPacketHandler for a chat
 * line.
 */
package com.example.examplemod.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record CallStatePacket(State state) {

    public enum State { ACCEPTED, REJECTED, ENDED }

    public static void encode(CallStatePacket msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.state());
    }

    public static CallStatePacket decode(FriendlyByteBuf buf) {
        return new CallStatePacket(buf.m_130066_(State.class));
    }

    public static void handle(CallStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // DistExecutor keeps the client-only class from being loaded on a dedicated server.
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                com.example.examplemod.client.ClientPacketHandler.handleCallState(msg.state())));
        ctx.get().setPacketHandled(true);
    }
}
