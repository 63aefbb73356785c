/*
 * Handles a client's ATM loan request on the server; the record carries an amount and a duration
 * in days, written and read as two ints in that order. On the server thread it checks both ranges
 * and refuses a second loan while the player has an active "Bank"/"ATM Kredit" contract. It then
 * credits the full amount, records a contract with a daily rate, and sends the player's updated
 * contract list back as JSON.
 */
package com.example.examplemod.network.packet;

import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.server.Contract;
import com.example.examplemod.server.ContractManager;
import com.example.examplemod.server.EconomyService;
import com.example.examplemod.server.PhoneService;
import com.google.gson.Gson;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record AtmLoanPacket(int amount, int duration) {

    public static void encode(AtmLoanPacket packet, FriendlyByteBuf buf) {
        buf.writeInt(packet.amount());
        buf.writeInt(packet.duration());
    }

    public static AtmLoanPacket decode(FriendlyByteBuf buf) {
        return new AtmLoanPacket(buf.readInt(), buf.readInt());
    }

    public static void handle(AtmLoanPacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            ServerPlayer player = context.get().getSender();
            if (player == null) return;

            int amt = packet.amount();
            int dur = packet.duration();

            // Both bounds are inclusive: 1000 and 30000 pass, 999 and 30001 are rejected.
            if (amt < 1000 || amt > 30000) {
                player.m_5661_(Component.m_237113_("§cUngültiger Betrag! Mindestens 1.000€ und maximal 30.000€ erlaubt."), true);
                return;
            }
            
            // Rejecting zero here keeps the division by dur below from failing; 1 to 10 days pass.
            if (dur <= 0 || dur > 10) {
                player.m_5661_(Component.m_237113_("§cUngültige Dauer! Maximal 10 Tage erlaubt."), true);
                return;
            }
            
            // Prüfen, ob der Spieler bereits einen aktiven ATM-Kredit hat
            for (Contract c : ContractManager.getContractsForPlayer(player.m_7755_().getString())) {
                // The match uses the same receiver and reason strings the new contract gets below,
                // so each granted loan blocks further ones until its state leaves ACTIVE.
                if (c.getState() == Contract.ContractState.ACTIVE && "Bank".equals(c.getReceiverName()) && "ATM Kredit".equals(c.getReason())) {
                    player.m_5661_(Component.m_237113_("§cDu hast bereits einen aktiven Kredit! Dieser muss erst abbezahlt werden."), true);
                    return;
                }
            }

            // Payback is the amount plus 19 percent, cut to an int. The daily rate uses integer
            // division, so a payback of 11900 over 3 days gives 3966 per day and the 2 left over
            // are never charged.
            int totalPayback = (int) (amt * 1.19);
            int dailyAmount = totalPayback / dur;

            // Guthaben auszahlen & Push-Sync
            EconomyService.addBalance(player, amt);
            PhoneService.syncBankBalance(player);

            Contract contract = new Contract(
                UUID.randomUUID().toString(),
                player.m_7755_().getString(),
                "Bank",
                dur,
                "ATM Kredit",
                dailyAmount,
                Contract.ContractState.ACTIVE
            );
            
            ContractManager.addContract(contract);
            // The player's whole contract list is sent, not just the new contract.
            NetworkHandler.sendToPlayer(player, new SyncContractsPacket(new Gson().toJson(ContractManager.getContractsForPlayer(player.m_7755_().getString()))));
            
            player.m_5661_(Component.m_237113_("§aKredit über " + amt + "€ wurde gewährt. Tägliche Rate: " + dailyAmount + "€ für " + dur + " Tage."), true);
        });
        // Marked handled at once; the queued work runs later on the server thread.
        context.get().setPacketHandled(true);
    }
}
