/*
 * Calls the server-side managers directly and checks the bank terminal data, the phone call
 * lifecycle, company persistence with periodic pay, and the job config file. The terminal contents
 * are read by reflection from the packet held by the client's BankTerminalScreen. Call ages are
 * faked by moving an ActiveCall's start time back, after which a server tick applies the timeouts.
 * The restart tests stop the server, change or clear state, and start a new server on the same
 * directory.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.client.BankTerminalScreen;
import com.example.examplemod.network.packet.SyncBankTerminalPacket;
import com.example.examplemod.server.*;
import java.lang.reflect.Field;
import java.nio.file.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.Test;

class ServerCallsTest extends ModTestBase {
    static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * Fails unless the client shows a BankTerminalScreen, then returns the sync packet in its
     * private packetData field.
     */
    static SyncBankTerminalPacket terminal(ServerPlayer p) throws Exception {
        return (SyncBankTerminalPacket) field(BankTerminalScreen.class, "packetData")
                .get(assertInstanceOf(BankTerminalScreen.class, Minecraft.clientOf(p).f_91080_));
    }

    static void give(ServerPlayer p, Item item, String key, String value) {
        ItemStack s = new ItemStack(item);
        s.m_41784_().m_128359_(key, value);
        p.m_150109_().m_36054_(s);
    }

    /**
     * Moves the call's startTime ms milliseconds into the past, so the next tick sees the call as
     * that old.
     */
    static void age(ServerPlayer p, long ms) throws Exception {
        field(CallManager.ActiveCall.class, "startTime").setLong(CallManager.getCall(p.m_20148_()), System.currentTimeMillis() - ms);
    }

    @Test
    void bankTerminalOpensWithAccountsTotalZentralbankFlagAndBankContracts() throws Exception {
        CharacterManager.setCharacter(alice.m_20148_(), "Anna", "Muster");
        IbanManager.addBalance(IbanManager.getPlayerIban(alice.m_20148_()), 100);
        IbanManager.addBalance(IbanManager.getPlayerIban(bob.m_20148_()), 50);
        run("Alice firma erstellen Terminal pw");
        ContractManager.addContract(new Contract("1", "Bob", "Bank", 3, "Kredit", 50, Contract.ContractState.ACTIVE));
        ContractManager.addContract(new Contract("2", "Bob", "Alice", 3, "Miete", 20, Contract.ContractState.ACTIVE));
        give(bob, ExampleMod.COMPANY_BANK_CARD.get(), "LinkedCompany", "Terminal");
        // The Zentralbank link on a CREDIT_CARD does not count, so Bob sees only his own account:
        // total 50, no companies and no bank contracts.
        give(bob, ExampleMod.CREDIT_CARD.get(), "LinkedCompany", "Zentralbank");
        BankTerminalManager.handleRequest(bob); // without the Zentralbank card: only his own account
        SyncBankTerminalPacket t = terminal(bob);
        assertEquals(List.of("Bob"), t.accounts.stream().map(a -> a.owner).toList());
        assertEquals(50, t.totalMoney);
        assertFalse(t.isZentralbank || t.openGeldpresser);
        assertTrue(t.companyNames.isEmpty() && !t.bankContractsJson.contains("Kredit"));
        // A COMPANY_BANK_CARD linked to Zentralbank gives Alice the full view. She sees every
        // account (her owner shows as her character name), a total of 100 + 50 = 150, and company
        // entries of the form "Name;…". Of the contracts, only the one created with "Bank"
        // appears, not the one with "Alice".
        give(alice, ExampleMod.COMPANY_BANK_CARD.get(), "LinkedCompany", "Zentralbank");
        BankTerminalManager.handleGeldpresserRequest(alice);
        t = terminal(alice);
        assertTrue(t.isZentralbank && t.openGeldpresser);
        assertEquals(List.of("Anna Muster", "Bob"), t.accounts.stream().map(a -> a.owner).toList());
        assertEquals(150, t.totalMoney);
        assertTrue(t.companyNames.stream().anyMatch(n -> n.startsWith("Terminal;")));
        assertTrue(t.bankContractsJson.contains("Kredit") && !t.bankContractsJson.contains("Miete"));
    }

    @Test
    void callsRingAreAcceptedRejectedEndedAndTimeOut() throws Exception {
        run("join Carl");
        ServerPlayer carl = player("Carl");
        // Because of this SimNumber tag on Alice's card, Bob sees her number. Later, when Bob
        // calls without such a card, Carl sees "Unbekannt".
        give(alice, ExampleMod.CREDIT_CARD.get(), "SimNumber", "0151-42");
        CallManager.startCall(alice, bob);
        assertTrue(lastClient(bob).contains("Alice") && lastClient(bob).contains("0151-42"));
        // Bob is already in a call, so Carl's call is refused and Carl is not marked as in a call.
        CallManager.startCall(carl, bob);
        assertTrue(last(carl).contains("bereits") && !CallManager.isInCall(carl.m_20148_()));
        CallManager.acceptCall(bob);
        assertTrue(lastClient(alice).contains("angenommen") && lastClient(bob).contains("angenommen"));
        // An accepted call is still running after 61 seconds, so the timeout applies only to calls
        // that have not been answered.
        age(alice, 61_000);
        run("tick 1");
        assertEquals(bob.m_20148_(), CallManager.getCallPartner(alice.m_20148_()));
        CallManager.endCall(bob);
        assertTrue(lastClient(alice).contains("beendet") && !CallManager.isInCall(alice.m_20148_()));
        CallManager.startCall(bob, carl);
        assertTrue(lastClient(carl).contains("Unbekannt"));
        CallManager.rejectCall(carl);
        assertTrue(lastClient(bob).contains("abgelehnt") && !CallManager.isInCall(bob.m_20148_()));
        CallManager.startCall(carl, alice);
        // An unanswered call is still ringing at 59 seconds and ends at 61 seconds, with "beendet"
        // sent to both clients.
        age(carl, 59_000);
        run("tick 1");
        assertTrue(CallManager.isInCall(alice.m_20148_()));
        age(carl, 61_000);
        run("tick 1");
        assertTrue(lastClient(alice).contains("beendet") && lastClient(carl).contains("beendet"));
        assertFalse(CallManager.isInCall(carl.m_20148_()));
    }

    @Test
    void companiesSurviveRestartAndEarnOncePerCycle() throws Exception {
        // The console sets income for Spaet before the company exists, and the value still applies
        // once it is created.
        run("console firma income Spaet 300");
        run("Alice firma erstellen Spaet pw");
        run("Alice firma erstellen Bleibt pw");
        CompanyManager.addBalance("Bleibt", 40);
        run("console firma income Bleibt 200");
        run("stop");
        ((Map<?, ?>) field(CompanyManager.class, "companies").get(null)).clear(); // as in a new JVM
        server = Main.start(dir, "Alice:4", "Bob");
        CompanyManager.Company c = CompanyManager.getCompany("Bleibt");
        assertEquals(40, c.balance);
        assertTrue(c.isInhaber(alice.m_20148_()));
        // Two payouts add 2 × 200 to Bleibt's 40, giving 440, and 2 × 300 to Spaet, giving 600.
        CompanyManager.payCompanies();
        CompanyManager.payCompanies();
        assertEquals(440, c.balance);
        assertEquals(600, CompanyManager.getCompany("Spaet").balance);
    }

    @Test
    void jobConfigWritesDefaultsReadsEditedFileAndAppendsBank() throws Exception {
        Path file = dir.resolve("config/dorf4mod/jobs_config.json");
        // At first start the default file is written. Bank gets 120, and an unknown job or
        // emergency number gets 0 or an empty result.
        assertTrue(Files.readString(file).contains("feuerwehr"));
        assertEquals("Polizei", JobConfig.getById("polizei").get().anzeigename);
        assertEquals("polizei", JobConfig.getByNotrufNummer("110").get().id);
        assertTrue(JobConfig.getByNotrufNummer("999").isEmpty());
        assertEquals(120, JobConfig.getSalary("Bank"));
        assertEquals(0, JobConfig.getSalary("pirat"));
        // The edited file replaces the defaults, so polizei disappears and 110 now maps to koch.
        // Bank is still appended with 120 and written back into the file.
        Files.writeString(file, "[{\"id\":\"koch\",\"gehalt\":55,\"notruf_nummer\":\"110\"}]");
        run("stop");
        server = Main.start(dir, "Alice:4", "Bob");
        assertEquals(55, JobConfig.getSalary("koch"));
        assertEquals("koch", JobConfig.getByNotrufNummer("110").get().id);
        assertTrue(JobConfig.getById("polizei").isEmpty());
        assertEquals(120, JobConfig.getById("bank").get().gehalt);
        assertTrue(Files.readString(file).contains("bank"));
    }
}
