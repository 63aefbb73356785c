/*
 * Checks that a started server has the mod's items, packets and commands registered, by using each
 * one once, and that company income arrives after one full cycle of ticks. The second test also
 * checks that stop writes the companies file again after it has been deleted.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.item.CompanyBankCardItem;
import com.example.examplemod.network.packet.CreateCompanyCardPacket;
import com.example.examplemod.server.CompanyManager;
import java.nio.file.*;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class StartTest extends ModTestBase {
    @Test
    void hostRegistersItemsPacketsAndCommands() {
        assertInstanceOf(CreditCardItem.class, ExampleMod.CREDIT_CARD.get());
        run("Alice firma erstellen Start pw");
        assertTrue(last(alice).contains("erstellt"));
        send(alice, new CreateCompanyCardPacket("Start"));
        ItemStack card = alice.m_150109_().m_8020_(0);
        assertInstanceOf(CompanyBankCardItem.class, card.m_41720_());
        assertEquals("Start", card.m_41783_().m_128461_("LinkedCompany"));
        run("Alice givecard Bob");
        assertInstanceOf(CreditCardItem.class, bob.m_150109_().m_8020_(0).m_41720_());
        run("Alice anruf beenden Bob");
        assertTrue(last(alice).contains("beendet"));
        // Banning Bob with 0 0 1 removes him from the player list, so the lookup returns null.
        run("Alice tempban Bob 0 0 1");
        assertNull(player("Bob"));
    }

    @Test
    void incomeArrivesAfterOneCycleAndStopWritesCompanies() throws Exception {
        run("Alice firma erstellen Zyklus pw");
        run("console firma income Zyklus 500");
        // After 71999 ticks nothing is paid. The 72000th tick pays the full 500.
        run("tick 71999");
        assertEquals(0, CompanyManager.getCompany("Zyklus").balance);
        run("tick 1");
        assertEquals(500, CompanyManager.getCompany("Zyklus").balance);
        Path file = dir.resolve("config/dorf4_companies.json");
        // The file is deleted before stop, so its reappearance with Zyklus shows that stop wrote
        // it.
        Files.delete(file);
        run("stop");
        assertTrue(Files.readString(file).contains("Zyklus"));
    }
}
