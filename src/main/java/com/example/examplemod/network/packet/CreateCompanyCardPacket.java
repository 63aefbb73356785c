/*
 * Issues a company bank card: the handler looks the company up by the sent name, creates a card
 * stack tagged LinkedCompany, puts it in the sender's inventory and confirms in chat. An unknown
 * name only produces an error message.
 */
package com.example.examplemod.network.packet;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.server.CompanyManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public record CreateCompanyCardPacket(String companyName) {

    public static void encode(CreateCompanyCardPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.companyName());
    }

    public static CreateCompanyCardPacket decode(FriendlyByteBuf buf) {
        return new CreateCompanyCardPacket(buf.m_130277_());
    }

    public static void handle(CreateCompanyCardPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            if (sender == null) return;
            CompanyManager.Company c = CompanyManager.getCompany(msg.companyName());
            if (c == null) {
                sender.m_213846_(Component.m_237113_("§cFirma " + msg.companyName() + " nicht gefunden!"));
                return;
            }
            ItemStack card = new ItemStack(ExampleMod.COMPANY_BANK_CARD.get());
            // Uses c.name rather than the sent text, so the tag holds the company's own spelling.
            card.m_41784_().m_128359_("LinkedCompany", c.name);
            // When inserting into the inventory returns false, the stack is passed to m_36176_
            // instead.
            if (!sender.m_150109_().m_36054_(card)) sender.m_36176_(card, false);
            sender.m_213846_(Component.m_237113_("§aFirmenbankkarte für §f" + c.name + " §aausgestellt."));
        });
        ctx.get().setPacketHandled(true);
    }
}
