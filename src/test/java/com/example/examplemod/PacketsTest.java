/*
 * Sends client packets as Alice or Bob and checks the server's handling of ATM loans, company
 * administration, bank cards, accounts and the Zentralbank tycoon actions. Most Zentralbank
 * actions need a company card linked to Zentralbank in the sender's inventory, and zbCard()
 * creates one. tycoon() sends an action and checks that the client ends up showing a
 * BankTerminalScreen. Loans go through ContractManager; money moves between IbanManager accounts
 * and the Zentralbank company balance. The last test stops and restarts the server to check that
 * balances, loans, upgrade levels and payouts are reloaded from disk.
 */
package com.example.examplemod;

import static com.example.examplemod.network.packet.CompanyActionPacket.Action.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.client.BankTerminalScreen;
import com.example.examplemod.network.packet.*;
import com.example.examplemod.server.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class PacketsTest extends ModTestBase {
    static CompanyManager.Company zb() { return CompanyManager.getCompany("Zentralbank"); }

    String iban(ServerPlayer p) { return IbanManager.getPlayerIban(p.m_20148_()); }

    /**
     * Returns the newest contract listed under the player's name, which is the loan the preceding
     * AtmLoanPacket created.
     */
    Contract loan(ServerPlayer p) {
        var l = ContractManager.getContractsForPlayer(p.m_7755_().getString());
        return l.get(l.size() - 1);
    }

    void zbCard() {
        // The create command is refused if Zentralbank already exists, and that is harmless here.
        // The card packet then puts a card linked to Zentralbank into Alice's inventory.
        run("Alice firma erstellen Zentralbank pw"); // may exist from another test
        send(alice, new CreateCompanyCardPacket("Zentralbank"));
    }

    // Action with the Zentralbank card: the terminal is refreshed afterwards
    void tycoon(String action, String data) {
        // f_91080_ is cleared first, so the instance check below passes only if this action set a
        // new terminal screen.
        Minecraft.clientOf(alice).f_91080_ = null;
        send(alice, new TycoonActionPacket(action, data));
        assertInstanceOf(BankTerminalScreen.class, Minecraft.clientOf(alice).f_91080_, action);
    }

    @Test
    void atmLoanBoundsPayoutContractAndOnlyOneActive() {
        // Each pair breaks one bound: amount 999 or 30001, or days 0 or 11. So loans run from 1000
        // to 30000 over 1 to 10 days, and no refused request creates a contract.
        for (int[] bad : new int[][] {{999, 5}, {30001, 5}, {5000, 0}, {5000, 11}}) {
            send(alice, new AtmLoanPacket(bad[0], bad[1]));
            assertTrue(last(alice).contains("Ungültige"), last(alice));
        }
        assertTrue(ContractManager.getContracts().isEmpty());

        send(alice, new AtmLoanPacket(30000, 10));
        assertEquals(30000, IbanManager.getBalance(iban(alice)));
        Contract c = loan(alice);
        // The daily amount is (int)(amount × 1.19) / days. Here 30000 × 1.19 = 35700, and 35700 /
        // 10 = 3570.
        assertEquals((int) (30000 * 1.19) / 10, c.getDailyAmount());
        assertEquals(Contract.ContractState.ACTIVE, c.getState());
        assertTrue(lastClient(alice).contains("ATM Kredit") && lastClient(alice).contains("10 Tage"), lastClient(alice));

        // Alice's active loan blocks a second one. Her balance stays at 30000 and only one
        // contract exists.
        send(alice, new AtmLoanPacket(2000, 2));
        assertTrue(last(alice).contains("bereits"), last(alice));
        assertEquals(30000, EconomyService.getBalance(alice));
        assertEquals(1, ContractManager.getContracts().size());

        send(bob, new AtmLoanPacket(1000, 1)); // lower bounds are allowed
        assertEquals(1000, EconomyService.getBalance(bob));
        // At the lower bounds, 1000 × 1.19 = 1190 over a single day.
        assertEquals((int) (1000 * 1.19), loan(bob).getDailyAmount());
    }

    @Test
    void companyActionsLoginMembersSalaryAndPermissions() {
        run("Alice firma erstellen PktFirma pw");
        // A wrong password fails. The right one sends the company header and then member lines,
        // and the last line shows Alice as INHABER.
        send(alice, new CompanyActionPacket(LOGIN, "PktFirma", "falsch", "", 0));
        assertTrue(lastClient(alice).contains("fehlgeschlagen"), lastClient(alice));
        send(alice, new CompanyActionPacket(LOGIN, "PktFirma", "pw", "", 0));
        var lines = Minecraft.clientOf(alice).f_91074_.messages;
        assertTrue(lines.stream().anyMatch(l -> l.contains("Firma PktFirma")), lines.toString());
        assertTrue(lastClient(alice).contains("Alice") && lastClient(alice).contains("INHABER"));

        var firma = CompanyManager.getCompany("PktFirma");
        String bobId = bob.m_20148_().toString();
        // The name "bob" in lower case still finds Bob, who joins as MITARBEITER. The Inhaber
        // herself and the offline Carl are both refused, so the member count stays at 2.
        send(alice, new CompanyActionPacket(ADD_MEMBER, "PktFirma", "bob", "", 0));
        assertEquals("MITARBEITER", firma.getMember(bob.m_20148_()).rank);
        send(alice, new CompanyActionPacket(ADD_MEMBER, "PktFirma", "Alice", "", 0));
        assertTrue(last(alice).contains("Inhaber nicht"), last(alice));
        assertTrue(firma.isInhaber(alice.m_20148_()));
        send(alice, new CompanyActionPacket(ADD_MEMBER, "PktFirma", "Carl", "", 0));
        assertTrue(last(alice).contains("nicht online"), last(alice));
        assertEquals(2, firma.members.size());
        // SET_SALARY finds the member by the UUID string in the fourth argument and takes the
        // amount from the fifth.
        send(alice, new CompanyActionPacket(SET_SALARY, "PktFirma", "", bobId, 2500));
        assertEquals(2500, firma.getMember(bob.m_20148_()).salary);

        // Bob: member, not Inhaber, no op 2
        for (var a : new CompanyActionPacket.Action[] {SET_SALARY, ADD_MEMBER, REMOVE_MEMBER}) {
            // As a plain member, Bob is refused SET_SALARY, ADD_MEMBER and REMOVE_MEMBER, and his
            // salary stays 2500. Raising his permissionLevel to 2 lets his SET_SALARY through.
            send(bob, new CompanyActionPacket(a, "PktFirma", "Bob", bobId, 9999));
            assertTrue(last(bob).contains("Keine Berechtigung"), a + ": " + last(bob));
        }
        assertEquals(2500, firma.getMember(bob.m_20148_()).salary);
        bob.permissionLevel = 2;
        send(bob, new CompanyActionPacket(SET_SALARY, "PktFirma", "", bobId, 3000));
        assertEquals(3000, firma.getMember(bob.m_20148_()).salary);

        send(alice, new CompanyActionPacket(REMOVE_MEMBER, "PktFirma", "", bobId, 0));
        assertFalse(firma.isMember(bob.m_20148_()));
    }

    @Test
    void tycoonNeedsZentralbankCardExceptOwnAccount() {
        run("Alice firma erstellen TyFirma pw");
        // A card for another company does not unlock PAYOUT, so no Polizei payout is stored.
        send(alice, new CreateCompanyCardPacket("TyFirma")); // a card, but not the Zentralbank's
        send(alice, new TycoonActionPacket("PAYOUT", "Polizei:99"));
        assertTrue(last(alice).contains("Keine Berechtigung"), last(alice));
        assertFalse(BankTycoonManager.jobPayouts.containsKey("Polizei"));

        String a = iban(alice), b = iban(bob);
        // Without the Zentralbank card, Bob may delete only his own IBAN; Alice's account must
        // survive his request.
        send(bob, new TycoonActionPacket("DELETE_ACCOUNT", a));
        assertTrue(last(bob).contains("Keine Berechtigung"), last(bob));
        assertTrue(IbanManager.getAllBalances().containsKey(a));
        send(bob, new TycoonActionPacket("DELETE_ACCOUNT", b));
        assertFalse(IbanManager.getAllBalances().containsKey(b));
    }

    @Test
    void tycoonActionsWithZentralbankCard() {
        zbCard();
        zb().balance = 0;
        // With a balance of 0, SPEED fails. The restart test shows that SPEED at level 1 costs
        // 5000, and AMOUNT at level 1 costs the rest of 15000 − 5000 = 10000, leaving 5000.
        tycoon("SPEED", "");
        assertTrue(last(alice).contains("Nicht genug"), last(alice));
        assertEquals(1, BankTycoonManager.speedLevel);
        CompanyManager.addBalance("Zentralbank", 15000);
        tycoon("SPEED", "");
        tycoon("AMOUNT", "");
        assertEquals(2, BankTycoonManager.speedLevel);
        assertEquals(2, BankTycoonManager.amountLevel);
        assertEquals(5000, zb().balance);
        // With 5000 left, this AMOUNT purchase is refused and the level stays 2.
        tycoon("AMOUNT", ""); // costs 10,000 now
        assertEquals(2, BankTycoonManager.amountLevel);
        tycoon("PAYOUT", "Polizei:120");
        assertEquals(120.0, BankTycoonManager.jobPayouts.get("Polizei"));

        String b = iban(bob);
        IbanManager.addBalance(b, 500);
        // Deducting 600 from 500 is refused. Deducting 200 leaves Bob 300 and raises the
        // Zentralbank from 5000 to 5200.
        tycoon("DEDUCT_MONEY", b + ":600");
        assertTrue(last(alice).contains("nicht genug"), last(alice));
        tycoon("DEDUCT_MONEY", b + ":200");
        assertEquals(300, IbanManager.getBalance(b));
        assertEquals(5200, zb().balance);
        tycoon("DEDUCT_MONEY", b + ":-100"); // a negative amount moves nothing
        assertEquals(300, IbanManager.getBalance(b));
        assertEquals(5200, zb().balance);
        tycoon("DELETE_ACCOUNT", b);
        assertFalse(IbanManager.getAllBalances().containsKey(b));

        // Revoke: remaining = daily * days from the borrower, online and then offline
        send(bob, new AtmLoanPacket(10000, 5));
        Contract c = loan(bob);
        tycoon("REVOKE_LOAN", c.getId());
        assertEquals(10000 - 11900, EconomyService.getBalance(bob));
        assertTrue(last(bob).contains("zurückgerufen"), last(bob));
        assertEquals(5200 + 11900, zb().balance);
        assertEquals(Contract.ContractState.CANCELLED, c.getState());

        // Daily = (int)(2000 × 1.19) / 4 = 595, so rest = 2380. The IBAN is read again before the
        // revoke, and the balance is then checked through IbanManager rather than EconomyService.
        send(bob, new AtmLoanPacket(2000, 4)); // the cancelled loan no longer blocks
        Contract c2 = loan(bob);
        b = iban(bob);
        bob.f_8906_.m_9942_(Component.m_237113_("x"));
        tycoon("REVOKE_LOAN", c2.getId());
        double rest = c2.getDailyAmount() * 4;
        assertEquals(-1900 + 2000 - rest, IbanManager.getBalance(b));
        assertEquals(5200 + 11900 + rest, zb().balance);
        assertEquals(Contract.ContractState.CANCELLED, c2.getState());

        // a borrower unknown to the server can't be charged: nothing credited, the loan stays
        ContractManager.addContract(new Contract("g", "Ghost", "Bank", 2, "Kredit", 100, Contract.ContractState.ACTIVE));
        send(alice, new TycoonActionPacket("REVOKE_LOAN", "g"));
        assertEquals(5200 + 11900 + rest, zb().balance);
        assertEquals(Contract.ContractState.ACTIVE, ContractManager.getContract("g").getState());
    }

    @Test
    void bankScreenAccountPinAndCompanyCard() {
        // The data is first name, last name and target player, split at colons. It sets Bob's
        // character, replies with his IBAN and opens the terminal for Alice; an unknown player
        // fails.
        send(alice, new CreateAccountPacket("Max:Muster:Bob"));
        assertEquals("Max Muster", CharacterManager.getCharacter(bob.m_20148_()).getFullName());
        assertTrue(last(alice).contains(iban(bob)), last(alice));
        assertInstanceOf(BankTerminalScreen.class, Minecraft.clientOf(alice).f_91080_);
        send(alice, new CreateAccountPacket("A:B:Niemand"));
        assertTrue(last(alice).contains("nicht gefunden"), last(alice));

        // A PIN reset works for an existing IBAN and reports "nicht gefunden" for an unknown one.
        send(alice, new ResetPinPacket(iban(bob)));
        assertTrue(last(alice).contains("zurückgesetzt"), last(alice));
        send(alice, new ResetPinPacket("DE00"));
        assertTrue(last(alice).contains("nicht gefunden"), last(alice));

        run("Alice firma erstellen KartenFirma pw");
        send(alice, new CreateCompanyCardPacket("KartenFirma"));
        var card = alice.m_150109_().m_8020_(0);
        assertInstanceOf(com.example.examplemod.item.CompanyBankCardItem.class, card.m_41720_());
        assertEquals("KartenFirma", card.m_41783_().m_128461_("LinkedCompany"));
        // The unknown company is refused, and the check on slot 1 shows that no second card was
        // added.
        send(alice, new CreateCompanyCardPacket("GibtsNicht"));
        assertTrue(last(alice).contains("nicht gefunden"), last(alice));
        assertTrue(alice.m_150109_().m_8020_(1).m_41619_());
    }

    @Test
    void balancesContractsLevelsAndPayoutsSurviveRestart() {
        zbCard();
        zb().balance = 0;
        CompanyManager.addBalance("Zentralbank", 7000);
        // Starting from 7000, SPEED costs 5000 and leaves the Zentralbank at the 2000 checked
        // after the restart.
        tycoon("SPEED", "");
        tycoon("PAYOUT", "Feuerwehr:50");
        send(alice, new AtmLoanPacket(5000, 5));
        run("stop");
        // This value is set after stop and never saved, so the 2000 check shows that the restart
        // loaded the balance from disk. The reloaded loan still blocks a new one.
        zb().balance = -1; // unsaved: the restart must load the saved 2000
        server = Main.start(dir, "Alice:4", "Bob");
        alice = player("Alice");
        assertEquals(5000, EconomyService.getBalance(alice));
        assertEquals((int) (5000 * 1.19) / 5, loan(alice).getDailyAmount());
        assertEquals(2, BankTycoonManager.speedLevel);
        assertEquals(50.0, BankTycoonManager.jobPayouts.get("Feuerwehr"));
        assertEquals(2000, zb().balance);
        send(alice, new AtmLoanPacket(5000, 5));
        assertTrue(last(alice).contains("bereits"), last(alice));
    }
}
