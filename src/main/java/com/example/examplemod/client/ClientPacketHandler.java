/*
 * Client-side sinks for server packets: the bank-terminal sync opens a fresh screen built from the
 * packet, while company, call and contract updates become coloured chat lines through one helper.
 * The packet handlers shown reach these methods only through DistExecutor on the client side.
 */
package com.example.examplemod.client;

import java.util.List;

import com.example.examplemod.network.packet.CallStatePacket;
import com.example.examplemod.network.packet.SyncBankTerminalPacket;
import com.example.examplemod.server.CompanyManager;
import com.example.examplemod.server.Contract;
import com.example.examplemod.server.EconomyService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** Client side of the packets: the bank terminal screen, the rest as chat text. */
public class ClientPacketHandler {

    // Also replaces an open terminal: the refresh after each bank action
    public static void handleSyncBankTerminal(SyncBankTerminalPacket msg) {
        Minecraft.m_91087_().m_91152_(new BankTerminalScreen(msg));
    }

    /**
     * Every message goes through here as a literal component, so the § colour codes embedded in
     * the strings do all the styling.
     */
    private static void chat(String text) {
        Minecraft.m_91087_().f_91074_.m_5661_(Component.m_237113_(text), false);
    }

    public static void handleSyncCompany(String name, double balance, List<CompanyManager.Member> members) {
        chat("§6=== Firma " + name + " ===");
        chat("§7Kontostand: §a€" + EconomyService.formatBalance(balance));
        for (CompanyManager.Member m : members) {
            // Each member line shows name, rank and formatted salary, then a duty marker chosen by
            // isOnlineAndOnDuty.
            chat("§f" + m.playerName + " §7(" + m.rank + ") Gehalt: §a€" + EconomyService.formatBalance(m.salary)
                    + (m.isOnlineAndOnDuty ? " §2Im Dienst" : " §8Nicht im Dienst"));
        }
    }

    public static void handleSyncCompanyError() {
        chat("§cFirmen-Login fehlgeschlagen: Name oder Passwort falsch.");
    }

    public static void handleCallState(CallStatePacket.State state) {
        // A switch expression over the enum with no default must cover every State constant, so
        // adding one to CallStatePacket.State fails to compile until a message is added here.
        chat(switch (state) {
            case ACCEPTED -> "§aAnruf angenommen.";
            case REJECTED -> "§cAnruf abgelehnt.";
            case ENDED -> "§7Anruf beendet.";
        });
    }

    public static void handleIncomingCall(String callerName, String callerNumber) {
        chat("§eEingehender Anruf von §f" + callerName + " §7(Nummer: " + callerNumber + ")");
    }

    public static void handleSyncContracts(String json) {
        // The TypeToken keeps the generic List<Contract> type for Gson; a null result and an empty
        // list both print the no-contracts line.
        List<Contract> list = new Gson().fromJson(json, new TypeToken<List<Contract>>() {}.getType());
        chat("§6=== Deine Verträge ===");
        if (list == null || list.isEmpty()) chat("§7Keine Verträge.");
        else for (Contract c : list) {
            chat("§f" + c.getReason() + " §7an " + c.getReceiverName() + ": §a€" + EconomyService.formatBalance(c.getDailyAmount())
                    + "/Tag §7für " + c.getDurationDays() + " Tage, Status: §e" + c.getState());
        }
    }
}
