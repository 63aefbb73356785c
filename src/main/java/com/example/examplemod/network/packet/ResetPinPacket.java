/*
 * Asks the server to reset the PIN of the account with the given IBAN; IbanManager clears the
 * stored PIN, and the sender gets a success line, or a not-found line when no such account exists.
 */
package com.example.examplemod.network.packet;

import com.example.examplemod.server.IbanManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record ResetPinPacket(String iban) {

    public static void encode(ResetPinPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.iban());
    }

    public static ResetPinPacket decode(FriendlyByteBuf buf) {
        return new ResetPinPacket(buf.m_130277_());
    }

    public static void handle(ResetPinPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            if (sender == null) return;
            // resetPin returns false only for an unknown IBAN, which selects the red message.
            sender.m_213846_(Component.m_237113_(IbanManager.resetPin(msg.iban())
                    ? "§aPIN für " + msg.iban() + " zurückgesetzt."
                    : "§cIBAN " + msg.iban() + " nicht gefunden!"));
        });
        ctx.get().setPacketHandled(true);
    }
}
