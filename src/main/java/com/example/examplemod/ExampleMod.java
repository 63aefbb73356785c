/*
 * Mod entry point: the constructor registers the two card items and the network channel and
 * subscribes this instance to game events. On server start each persistent manager loads its state
 * from the config directory. Each server tick advances calls and, once per hourly cycle, pays
 * companies. On stop the company manager shuts down, and commands are registered whenever the
 * server asks for them.
 */
package com.example.examplemod;

import com.example.examplemod.item.CompanyBankCardItem;
import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.server.*;

import java.io.File;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(ExampleMod.MODID)
public class ExampleMod {

    public static final String MODID = "dorf4mod";

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final RegistryObject<Item> CREDIT_CARD = ITEMS.register("credit_card", () -> new CreditCardItem(new Item.Properties()));
    public static final RegistryObject<Item> COMPANY_BANK_CARD = ITEMS.register("company_bank_card", () -> new CompanyBankCardItem(new Item.Properties()));

    public ExampleMod() {
        // Attaching ITEMS to the mod event bus is what lets Forge fill CREDIT_CARD and
        // COMPANY_BANK_CARD during registration.
        ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
        NetworkHandler.register();
        // Needed for the non-static @SubscribeEvent methods below; without it the command, start,
        // tick and stop handlers never run.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        EndCallCommand.register(event.getDispatcher());
        TempBanCommand.register(event.getDispatcher());
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        // Every manager gets the same config directory and chooses its own file inside it.
        File dir = FMLPaths.CONFIGDIR.get().toFile();
        CompanyConfig.init(dir);
        IbanManager.init(dir);
        CompanyManager.init(dir);
        JobConfig.init(dir);
        CharacterManager.init(dir);
        ContractManager.init(dir);
        BankTycoonManager.init(dir);
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Server tick events fire in both the START and END phases; keeping only END makes the
        // call tick and the payout check run once per server tick.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = event.getServer();
        CallManager.tick(server);
        // 72.000 Ticks = eine Stunde, der Zyklus von /firma income
        if (server.m_129921_() % 72000 == 0) CompanyManager.payCompanies();
    }

    @SubscribeEvent
    public void onServerStopping(ServerStoppingEvent event) {
        CompanyManager.shutdown();
    }
}
