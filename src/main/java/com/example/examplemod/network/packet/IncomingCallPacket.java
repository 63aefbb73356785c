/*
 * Server-to-client ring notification carrying the caller's name and number, shown as a chat line
 * on the client.
 */
package com.example.examplemod.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record IncomingCallPacket(String callerName, String callerNumber) {

    public static void encode(IncomingCallPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.callerName());
        buf.m_130070_(msg.callerNumber());
    }

    public static IncomingCallPacket decode(FriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, so the two reads match the write
        // order in encode: name first, then number.
        return new IncomingCallPacket(buf.m_130277_(), buf.m_130277_());
    }

    public static void handle(IncomingCallPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Work is queued to the main thread, and the client call runs only on the client dist.
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                com.example.examplemod.client.ClientPacketHandler.handleIncomingCall(msg.callerName(), msg.callerNumber())));
        ctx.get().setPacketHandled(true);
    }
}
