/*
 * Carries a contract list as one JSON string from server to client, where ClientPacketHandler
 * parses it with Gson and prints it; encode and decode pass the string through unchanged.
 */
package com.example.examplemod.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record SyncContractsPacket(String json) {

    public static void encode(SyncContractsPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.json());
    }

    public static SyncContractsPacket decode(FriendlyByteBuf buf) {
        return new SyncContractsPacket(buf.m_130277_());
    }

    public static void handle(SyncContractsPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Parsing happens later on the client main thread, not on the network thread.
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                com.example.examplemod.client.ClientPacketHandler.handleSyncContracts(msg.json())));
        ctx.get().setPacketHandled(true);
    }
}
