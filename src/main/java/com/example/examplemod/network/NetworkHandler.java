/*
 * Owns the mod's single network channel: register gives each packet type an id plus its encode,
 * decode and handle functions, and the two send helpers route a message to the server or to one
 * player. register has to run before any packet is sent, which ExampleMod does in its constructor.
 */
package com.example.examplemod.network;

import com.example.examplemod.network.packet.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {

    /**
     * Protocol version "1" on both sides; a peer reporting any other version is refused by both
     * accept checks.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("dorf4mod", "main"), () -> "1", "1"::equals, "1"::equals);

    public static void register() {
        // Ids follow the call order starting at 0, so client and server must register the same
        // packets in the same order; inserting a line in the middle shifts every later id.
        int id = 0;
        CHANNEL.registerMessage(id++, AtmLoanPacket.class, AtmLoanPacket::encode, AtmLoanPacket::decode, AtmLoanPacket::handle);
        CHANNEL.registerMessage(id++, CompanyActionPacket.class, CompanyActionPacket::encode, CompanyActionPacket::decode, CompanyActionPacket::handle);
        CHANNEL.registerMessage(id++, SyncBankTerminalPacket.class, SyncBankTerminalPacket::encode, SyncBankTerminalPacket::decode, SyncBankTerminalPacket::handle);
        CHANNEL.registerMessage(id++, SyncCompanyPacket.class, SyncCompanyPacket::encode, SyncCompanyPacket::decode, SyncCompanyPacket::handle);
        CHANNEL.registerMessage(id++, TycoonActionPacket.class, TycoonActionPacket::encode, TycoonActionPacket::decode, TycoonActionPacket::handle);
        CHANNEL.registerMessage(id++, CallStatePacket.class, CallStatePacket::encode, CallStatePacket::decode, CallStatePacket::handle);
        CHANNEL.registerMessage(id++, IncomingCallPacket.class, IncomingCallPacket::encode, IncomingCallPacket::decode, IncomingCallPacket::handle);
        CHANNEL.registerMessage(id++, SyncContractsPacket.class, SyncContractsPacket::encode, SyncContractsPacket::decode, SyncContractsPacket::handle);
        CHANNEL.registerMessage(id++, CreateAccountPacket.class, CreateAccountPacket::encode, CreateAccountPacket::decode, CreateAccountPacket::handle);
        CHANNEL.registerMessage(id++, ResetPinPacket.class, ResetPinPacket::encode, ResetPinPacket::decode, ResetPinPacket::handle);
        CHANNEL.registerMessage(id++, CreateCompanyCardPacket.class, CreateCompanyCardPacket::encode, CreateCompanyCardPacket::decode, CreateCompanyCardPacket::handle);
    }

    public static void sendToServer(Object msg) {
        CHANNEL.sendToServer(msg);
    }

    public static void sendToPlayer(ServerPlayer player, Object msg) {
        // PacketDistributor.PLAYER targets only the given player's connection.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }
}
