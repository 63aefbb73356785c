/*
 * Drives the bank terminal end to end through the ModTestBase harness. Commands and packets set up
 * companies, accounts and a loan, then clicks at fixed screen coordinates exercise each terminal
 * tab, and the assertions read back manager state, chat output and widget labels. A second test
 * checks that company login shows the company data only for the right password.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.client.BankTerminalScreen;
import com.example.examplemod.network.packet.*;
import com.example.examplemod.server.*;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** The bank terminal screen and company data on the client. Panel 500x300 on 854x480: tx 177, ty 90, content x 337. */
class ClientTest extends ModTestBase {
    /**
     * Whatever screen Alice's client shows, cast to the terminal; fails when a different screen is
     * open.
     */
    private BankTerminalScreen scr() { return (BankTerminalScreen) Minecraft.clientOf(alice).f_91080_; }

    /**
     * Left-button click (button 0) at absolute screen coordinates.
     */
    private void click(int x, int y) { scr().m_6375_(x, y, 0); }

    private void tab(int i) { // also checks the sidebar's selected-tab marker
        // Sidebar entries are 25 pixels apart from y 215, so tab 2 is clicked at y 265 and its
        // marker pixel is checked at (178, 270).
        click(190, 215 + 25 * i);
        var img = GuiGraphics.snapshot(scr(), 0, 0);
        assertEquals(0xFFEAB308, img.getRGB(178, 220 + 25 * i));
    }

    private List<EditBox> boxes() {
        // Edit boxes in the screen's widget order; the indexes used below depend on that order.
        return scr().m_6702_().stream().filter(w -> w instanceof EditBox).map(w -> (EditBox) w).toList();
    }

    private String label(int x, int y) {
        // Text of the first widget under the point, or null when there is none, used to check
        // whether a button exists.
        return scr().m_6702_().stream().filter(w -> w.m_5953_(x, y)).map(w -> ((AbstractWidget) w).m_6035_().getString())
                .findFirst().orElse(null);
    }

    private List<String> accounts() { // player accounts in the terminal's order
        // Only IBANs with an owner count, so company accounts are left out.
        return IbanManager.getAllBalances().keySet().stream().filter(i -> IbanManager.getPlayerByIban(i) != null).toList();
    }

    private boolean hasCard(String company) {
        // Checks the 36 main inventory slots for a card linked to that company.
        for (int i = 0; i < 36; i++) {
            ItemStack s = alice.m_150109_().m_8020_(i);
            if (s.m_41782_() && company.equals(s.m_41783_().m_128461_("LinkedCompany"))) return true;
        }
        return false;
    }

    @Test
    void bankTerminalTabsAndButtons() {
        run("Alice firma erstellen Zentralbank zb");
        run("Bob firma erstellen Baeckerei bk");
        // Alice opens Bob's account with empty name fields, so no character is stored for him.
        send(alice, new CreateAccountPacket("::Bob"));
        send(bob, new AtmLoanPacket(1000, 5));
        String bobIban = IbanManager.getPlayerIban(bob.m_20148_());
        BankTerminalManager.handleRequest(alice);
        Minecraft.setCurrent(Minecraft.clientOf(alice));
        tab(0);

        // Firmenliste: without a Zentralbank card the payout is refused and no company is listed;
        // with the ZB card Setzen works and the refreshed list gives a company's card
        tab(2);
        boxes().get(0).m_94144_("Polizei");
        boxes().get(1).m_94144_("250");
        click(590, 245);
        assertTrue(last(alice).contains("Keine Berechtigung"));
        assertNull(BankTycoonManager.jobPayouts.get("Polizei"));
        // No company row, so no card button at this point.
        assertNull(label(560, 285));
        // This click is what makes the next Setzen succeed.
        click(540, 185);
        boxes().get(0).m_94144_("Polizei");
        boxes().get(1).m_94144_("250");
        click(590, 245);
        assertEquals(250.0, BankTycoonManager.jobPayouts.get("Polizei"));
        tab(2);
        click(560, 285);
        assertTrue(hasCard("Zentralbank") && hasCard("Baeckerei"));

        // Kundenliste: Konto eröffnen (unknown name, then Carol), Abziehen
        run("join Carol");
        run("join Dave");
        run("join Eve");
        tab(1);
        // An unknown Minecraft name triggers the not-found reply and creates nothing.
        boxes().get(2).m_94144_("Niemand");
        click(340, 180);
        assertTrue(last(alice).contains("nicht gefunden"));
        List<EditBox> b = boxes();
        b.get(0).m_94144_("Carol");
        b.get(1).m_94144_("Meier");
        b.get(2).m_94144_("Carol");
        // One click gives Carol both a character and an account.
        click(340, 180);
        UUID carol = player("Carol").m_20148_();
        assertEquals("Carol Meier", CharacterManager.getCharacter(carol).getFullName());
        assertTrue(accounts().stream().anyMatch(i -> carol.equals(IbanManager.getPlayerByIban(i))));
        send(alice, new CreateAccountPacket("::Dave"));
        send(alice, new CreateAccountPacket("::Eve"));
        tab(1);
        boxes().get(3).m_94144_(bobIban);
        boxes().get(4).m_94144_("300");
        click(540, 205);
        // Bob had 1000 from the loan; taking 300 leaves 700 and credits those 300 to the
        // Zentralbank.
        assertEquals(700, IbanManager.getBalance(bobIban), 1e-9);
        assertEquals(300, CompanyManager.getCompany("Zentralbank").balance, 1e-9);

        // PIN Reset on the first row; scrolling (4 accounts: at most one step) moves the rows
        List<String> acc = accounts();
        // Bob, Carol, Dave and Eve: the four player accounts.
        assertEquals(4, acc.size());
        tab(1);
        click(540, 245);
        assertTrue(last(alice).contains("zurückgesetzt") && last(alice).contains(acc.get(0)));
        // Two scroll-downs over the panel, the second clamped, leave acc.get(1) in the first row.
        scr().m_6050_(400, 300, -1);
        scr().m_6050_(400, 300, -1);
        tab(1);
        click(540, 245);
        assertTrue(last(alice).contains(acc.get(1)));

        // Löschen asks first, the second click deletes that row's account
        click(610, 245);
        // The first click only swaps the label to the confirmation text.
        assertEquals("Sicher?", label(610, 245));
        assertTrue(IbanManager.getAllBalances().containsKey(acc.get(1)));
        click(610, 245);
        assertFalse(IbanManager.getAllBalances().containsKey(acc.get(1)));

        // Verträge: Zurückrufen cancels Bob's loan (5 x 238) into the Zentralbank
        tab(3);
        click(610, 165);
        assertEquals(Contract.ContractState.CANCELLED, ContractManager.getContractsForPlayer("Bob").get(0).getState());
        // The 300 from Abziehen plus the recalled 5 x 238 = 1190.
        assertEquals(300 + 1190, CompanyManager.getCompany("Zentralbank").balance, 1e-9);
        tab(3);
        // The Zurückrufen button is gone once the contract is cancelled.
        assertNull(label(610, 165));

        // Close button near the panel's top right; afterwards the client shows no screen.
        click(655, 105);
        assertNull(Minecraft.clientOf(alice).f_91080_);
    }

    @Test
    void companyLoginShowsDataOrFailure() {
        run("Alice firma erstellen Schmiede geheim");
        // 1234.5 must appear as 1.234,50 in German format.
        CompanyManager.addBalance("Schmiede", 1234.5);
        send(alice, new CompanyActionPacket(CompanyActionPacket.Action.LOGIN, "Schmiede", "geheim", "", 0));
        String shown = String.join("\n", Minecraft.clientOf(alice).f_91074_.messages);
        assertTrue(shown.contains("Schmiede") && shown.contains("1.234,50") && shown.contains("Alice")
                && shown.toLowerCase().contains("inhaber"), shown);
        send(bob, new CompanyActionPacket(CompanyActionPacket.Action.LOGIN, "Schmiede", "falsch", "", 0));
        assertTrue(lastClient(bob).contains("fehlgeschlagen"));
        // A failed login must not leak the balance into Bob's chat.
        assertFalse(String.join("", Minecraft.clientOf(bob).f_91074_.messages).contains("1.234,50"));
    }
}
