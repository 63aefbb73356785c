/*
 * Builds one SyncBankTerminalPacket for the requesting player and sends it. It gathers account
 * balances from IbanManager, owner names from CharacterManager or a GameProfile lookup, company
 * data from CompanyManager, contracts from ContractManager, and tycoon levels and payouts from
 * BankTycoonManager. The two public entry points differ only in the fromGeldpresser flag carried
 * in the packet. Holding a Zentralbank card decides how much is filled in. Without it, the account
 * list holds only the player's own IBANs, and the bank balance, company list and contract list
 * stay zero or empty.
 */
package com.example.examplemod.server;

import com.example.examplemod.item.CompanyBankCardItem;
import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.packet.SyncBankTerminalPacket;
import com.google.gson.Gson;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class BankTerminalManager {

    /**
     * Plain terminal request; the packet goes out with fromGeldpresser set to false.
     */
    public static void handleRequest(ServerPlayer player) {
        handle(player, false);
    }

    /**
     * Same data as handleRequest, but flagged true so the receiver can tell that the request came
     * from the Geldpresser.
     */
    public static void handleGeldpresserRequest(ServerPlayer player) {
        handle(player, true);
    }

    // Whether the player carries the Zentralbank's company bank card; the bank actions check it too
    public static boolean hasZentralbankCard(ServerPlayer player) {
        // Checks stacks from index 0 upward and returns true at the first CompanyBankCardItem
        // whose LinkedCompany string equals Zentralbank exactly, case included; stacks failing
        // m_41782_ are skipped before m_41783_ is read.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41720_() instanceof CompanyBankCardItem && stack.m_41782_()) {
                String company = stack.m_41783_().m_128461_("LinkedCompany");
                if ("Zentralbank".equals(company)) return true;
            }
        }
        return false;
    }

    private static void handle(ServerPlayer player, boolean fromGeldpresser) {
        List<SyncBankTerminalPacket.AccountInfo> accounts = new ArrayList<>();
        double total = 0;

        // Without the Zentralbank card only the player's own accounts are sent
        boolean isZentralbank = hasZentralbankCard(player);

        Map<String, Double> allBalances = IbanManager.getAllBalances();
        for (Map.Entry<String, Double> entry : allBalances.entrySet()) {
            String iban = entry.getKey();
            double bal = entry.getValue();
            // Default label, kept only when the owner has neither a named character nor a
            // resolvable profile.
            String owner = "Unbekannt";
            UUID ownerId = IbanManager.getPlayerByIban(iban);
            // IBANs with no owner UUID are always left out, even for Zentralbank holders, so
            // "Unbekannt" only appears for owned accounts whose name cannot be resolved.
            if (ownerId != null && (isZentralbank || ownerId.equals(player.m_20148_()))) {
                CharacterManager.Character c = CharacterManager.getCharacter(ownerId);
                // A character with a non-empty first name wins over the profile name.
                if (c != null && c.vorname != null && !c.vorname.isEmpty()) {
                    owner = c.getFullName();
                } else if (player.m_20194_() != null) {
                    Optional<GameProfile> profile =
                        player.m_20194_().m_129927_().m_11002_(ownerId);
                    if (profile.isPresent()) owner = profile.get().getName();
                }
                accounts.add(new SyncBankTerminalPacket.AccountInfo(owner, iban, bal));
                // The total sums only the listed accounts; for example, own accounts at 100 and
                // 250.5 give 350.5.
                total += bal;
            }
        }

        CompanyManager.Company bank = CompanyManager.getCompany("Zentralbank");
        // Card holders see the Zentralbank balance; everyone else gets 0, and a missing
        // Zentralbank company also gives 0.
        double bankBalance = bank != null && isZentralbank ? bank.balance : 0;

        String payoutsJson = new Gson().toJson(BankTycoonManager.jobPayouts);
        List<String> companyNames = new ArrayList<>();
        for (CompanyManager.Company c : CompanyManager.getAllCompanies()) {
            if (isZentralbank && !c.name.equalsIgnoreCase("Zentralbank")) {
                // Each entry is encoded as "name;balance", for example "Baecker;1200.0"; the
                // Zentralbank itself is excluded by a case-insensitive name check.
                companyNames.add(c.name + ";" + c.balance);
            }
        }

        List<Contract> bankContracts = new ArrayList<>();
        for (Contract c : ContractManager.getContracts()) {
            // Only contracts whose receiver name is exactly Bank or Zentralbank are collected;
            // both strings are matched case-sensitively.
            if (isZentralbank && ("Bank".equals(c.getReceiverName()) || "Zentralbank".equals(c.getReceiverName()))) {
                bankContracts.add(c);
            }
        }
        String bankContractsJson = new Gson().toJson(bankContracts);

        NetworkHandler.sendToPlayer(player, new SyncBankTerminalPacket(
                accounts, total, isZentralbank, BankTycoonManager.speedLevel,
                BankTycoonManager.amountLevel, bankBalance, payoutsJson,
                fromGeldpresser, companyNames, bankContractsJson));
    }
}
