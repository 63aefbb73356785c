/*
 * Sent from the bank terminal to open an account for a named player: the handler resolves the name
 * to a UUID, optionally stores a character name, obtains the player's IBAN (which IbanManager
 * creates on first request), reports it and refreshes the sender's terminal.
 */
package com.example.examplemod.network.packet;

import com.example.examplemod.server.BankTerminalManager;
import com.example.examplemod.server.CharacterManager;
import com.example.examplemod.server.IbanManager;
import com.mojang.authlib.GameProfile;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record CreateAccountPacket(String data) { // "first:last:mcName"

    public static void encode(CreateAccountPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.data());
    }

    public static CreateAccountPacket decode(FriendlyByteBuf buf) {
        return new CreateAccountPacket(buf.m_130277_());
    }

    public static void handle(CreateAccountPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            if (sender == null) return;
            // The -1 limit keeps empty fields: "::Bob" and even "::" give three parts, whereas
            // without it "::" would give none and fail the length check.
            String[] p = msg.data().split(":", -1);
            if (p.length != 3) return;
            // Online oder dem Server bekannt
            ServerPlayer target = sender.f_8924_.m_6846_().m_11255_(p[2]);
            UUID uuid = target != null ? target.m_20148_()
                    : sender.f_8924_.m_129927_().m_10996_(p[2]).map(GameProfile::getId).orElse(null);
            if (uuid == null) {
                sender.m_213846_(Component.m_237113_("§cSpieler " + p[2] + " nicht gefunden!"));
                return;
            }
            // With both name parts empty an existing character is left as is; otherwise both parts
            // are overwritten, even if one of them is empty.
            if (!p[0].isEmpty() || !p[1].isEmpty()) CharacterManager.setCharacter(uuid, p[0], p[1]);
            String iban = IbanManager.getPlayerIban(uuid);
            sender.m_213846_(Component.m_237113_("§aKonto für §f" + p[2] + " §aeröffnet. IBAN: §b" + iban));
            // Refreshes the sender's terminal so the new account is listed.
            BankTerminalManager.handleRequest(sender);
        });
        ctx.get().setPacketHandled(true);
    }
}
