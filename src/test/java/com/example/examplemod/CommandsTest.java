/*
 * Drives the mod's chat commands as typed lines through the shared test server and checks what
 * each command changes and replies. Each test builds its own companies, cards, calls or bans with
 * run(), then checks the results through the server-side managers. Checks read the last chat line,
 * the last client line or Bob's dropped items. Company names carry a per-test suffix, so companies
 * that outlive one test do not collide with another's.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.server.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** The commands, run as typed through the host. */
class CommandsTest extends ModTestBase {

    /**
     * Fails the test unless the stack in slot i is the credit card item, then returns that stack's
     * CompoundTag so callers can check IBAN, Owner and Type.
     */
    private static CompoundTag slot(ServerPlayer p, int i) {
        ItemStack s = p.m_150109_().m_8020_(i);
        assertSame(ExampleMod.CREDIT_CARD.get(), s.m_41720_());
        return s.m_41783_();
    }

    private static boolean online(ServerPlayer p) { return p.f_8924_.m_6846_().m_11259_(p.m_20148_()) != null; }

    /**
     * A player with a POLIZEI, FEUERWEHR or RETTUNG job is refused company creation. A duplicate
     * name is refused too, and the refusal leaves the first password and the member list
     * unchanged.
     */
    @Test
    void erstellen() {
        run("Alice firma erstellen Baeckerei1 geheim");
        CompanyManager.Company c = CompanyManager.getCompany("Baeckerei1");
        assertTrue(c.isInhaber(alice.m_20148_()));
        assertEquals(IbanManager.getCompanyIban("Baeckerei1"), c.iban);
        assertTrue(last(alice).contains(c.iban));
        for (PlayerJob j : new PlayerJob[] {PlayerJob.POLIZEI, PlayerJob.FEUERWEHR, PlayerJob.RETTUNG}) {
            JobManager.setJob(bob.m_20148_(), j);
            run("Bob firma erstellen Amt" + j + " pw");
            assertNull(CompanyManager.getCompany("Amt" + j), j.name());
        }
        // Bob is reset to KEINER so that the next refusal can only come from the duplicate-name
        // check and not from his job.
        JobManager.setJob(bob.m_20148_(), PlayerJob.KEINER);
        run("Bob firma erstellen Baeckerei1 anders");
        assertTrue(last(bob).contains("existiert bereits"));
        assertTrue(CompanyManager.authenticate("Baeckerei1", "geheim"));
        assertFalse(c.isMember(bob.m_20148_()));
    }

    @Test
    void loeschen() {
        run("Alice firma erstellen Weg2 pw");
        // Bob is not the Inhaber, so his delete must leave the company in place. Only Alice's
        // delete removes it.
        run("Bob firma löschen Weg2");
        assertNotNull(CompanyManager.getCompany("Weg2"));
        run("Alice firma löschen Weg2");
        assertNull(CompanyManager.getCompany("Weg2"));
        // Zentralbank cannot be deleted, even by an op-4 player who created it herself.
        run("Alice firma erstellen Zentralbank pw");
        run("Alice firma löschen Zentralbank");
        assertNotNull(CompanyManager.getCompany("Zentralbank"));
        run("Alice firma löschen Gibtsnicht2");
        assertTrue(last(alice).contains("nicht gefunden"));
    }

    @Test
    void income() {
        run("Alice firma erstellen Laden3 pw");
        // One income command must update both stores: the value in CompanyConfig and the
        // periodicIncome field on the live Company object.
        run("Alice firma income Laden3 250");
        assertEquals(250, CompanyConfig.getCompanyIncome("Laden3"));
        assertEquals(250, CompanyManager.getCompany("Laden3").periodicIncome);
    }

    @Test
    void setowner() {
        run("Alice firma erstellen Werk4 pw");
        run("Alice firma setowner Werk4 Bob");
        assertTrue(CompanyManager.getCompany("Werk4").isInhaber(bob.m_20148_()));
        // An unknown player and an unknown company each fail with their own message.
        run("Alice firma setowner Werk4 Niemand");
        assertTrue(last(alice).contains("Kein Spieler"));
        run("Alice firma setowner Fehlt4 Bob");
        assertTrue(last(alice).contains("nicht gefunden"));
    }

    @Test
    void firmenKarte() {
        run("Alice firma erstellen Firma5 pw");
        run("Alice firma givecard Bob Firma5");
        CompoundTag t = slot(bob, 0);
        assertEquals(CompanyManager.getCompany("Firma5").iban, t.m_128461_("IBAN"));
        assertEquals("Firma5", t.m_128461_("Owner"));
        assertEquals("company", t.m_128461_("Type"));
        // Slot 0 already holds the first card, so filling slots 1 to 35 leaves the 36-slot
        // inventory with no room. The second card must then land in bob.dropped, and it still
        // carries the company as Owner.
        for (int i = 1; i < 36; i++) bob.m_150109_().m_36054_(new ItemStack(ExampleMod.COMPANY_BANK_CARD.get()));
        run("Alice firma givecard Bob Firma5");
        assertEquals(1, bob.dropped.size());
        assertEquals("Firma5", bob.dropped.get(0).m_41783_().m_128461_("Owner"));
        // An unknown company gives no card, so the dropped count stays at 1.
        run("Alice firma givecard Bob Fehlt5");
        assertTrue(last(alice).contains("nicht gefunden"));
        assertEquals(1, bob.dropped.size());
    }

    @Test
    void persoenlicheKarte() {
        run("Alice givecard Bob");
        CompoundTag t = slot(bob, 0);
        assertEquals("Bob", t.m_128461_("Owner"));
        assertEquals("personal", t.m_128461_("Type"));
        assertTrue(IbanManager.getAllBalances().containsKey(t.m_128461_("IBAN")));
        // Without a character, Owner is the player name. Once Max Muster is set, the next card
        // uses that full name. It also gets an IBAN different from the first card's, and both
        // IBANs have balance entries.
        CharacterManager.setCharacter(bob.m_20148_(), "Max", "Muster");
        run("Alice givecard Bob");
        CompoundTag u = slot(bob, 1);
        assertEquals("Max Muster", u.m_128461_("Owner"));
        assertNotEquals(t.m_128461_("IBAN"), u.m_128461_("IBAN"));
        assertTrue(IbanManager.getAllBalances().containsKey(u.m_128461_("IBAN")));
    }

    @Test
    void anrufBeenden() {
        CallManager.startCall(alice, bob);
        assertTrue(CallManager.isInCall(bob.m_20148_()));
        // Ending the call from a third player clears both sides, and both clients get the
        // "beendet" line.
        run("Alice anruf beenden Bob");
        assertFalse(CallManager.isInCall(alice.m_20148_()));
        assertFalse(CallManager.isInCall(bob.m_20148_()));
        assertTrue(lastClient(alice).contains("beendet"));
        assertTrue(lastClient(bob).contains("beendet"));
    }

    @Test
    void tempban() {
        long before = System.currentTimeMillis();
        // The expected expiry of 2,775,600,000 ms equals 771 hours, which is 30 days + 2 days + 3
        // hours for the arguments 1 2 3. The 5000 ms tolerance covers the time between before and
        // the ban.
        run("Alice tempban Bob 1 2 3 Spam");
        assertFalse(online(bob));
        assertTrue(last(bob).contains("gebannt"));
        long exp = server.m_6846_().m_11295_().entries.get(bob.m_20148_()).expires.getTime();
        assertEquals(before + 2_775_600_000L, exp, 5000);
        assertNull(server.m_6846_().join("Bob", "127.0.0.1", 0));
        // A tempban of 0 0 0 lifts the ban, so Bob can join again.
        run("Alice tempban Bob 0 0 0");
        assertNotNull(server.m_6846_().join("Bob", "127.0.0.1", 0));
    }

    @Test
    void tempbanIp() {
        run("join Carol 10.0.0.7");
        ServerPlayer carol = player("Carol");
        run("Alice tempban-ip 10.0.0.7 0 1 0");
        assertFalse(online(carol));
        assertTrue(online(alice) && online(bob));
        assertNull(server.m_6846_().join("Dave", "10.0.0.7", 0));
        assertNotNull(server.m_6846_().join("Erin", "10.0.0.8", 0));
    }

    @Test
    void tempbanRefusals() {
        // Dan joins with level 2. Negative durations from Alice and any tempban from Dan must both
        // be refused without kicking Bob or adding a ban entry.
        run("join Dan:2");
        for (String line : new String[] {"Alice tempban Bob 0 -1 0", "Alice tempban-ip 10.0.0.9 -1 0 0",
                "Dan tempban Bob 1 0 0", "Dan tempban-ip 10.0.0.9 1 0 0"})
            run(line);
        assertTrue(online(bob));
        assertTrue(server.m_6846_().m_11295_().entries.isEmpty());
        assertTrue(server.m_6846_().m_11299_().entries.isEmpty());
        assertTrue(last(player("Dan")).contains("Berechtigung"));
    }
}
