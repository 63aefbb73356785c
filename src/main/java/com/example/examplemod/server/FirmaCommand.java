/*
 * Registers the /firma command tree and a standalone /givecard command when Forge fires
 * RegisterCommandsEvent. Any player may use the erstellen branch, while löschen, income, setowner
 * and givecard are gated by m_6761_(2). Each branch checks its input, hands the change to
 * CompanyManager, CompanyConfig, IbanManager or CreditCardItem, and answers the source with a
 * colored message. Most branches return 1 on success and 0 on failure; income always returns 1.
 * Names are parsed as single words, so a company name containing spaces cannot be given here.
 */
package com.example.examplemod.server;

import com.example.examplemod.CreditCardItem;
import com.example.examplemod.ExampleMod;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dorf4mod")
public class FirmaCommand {

    /**
     * Forge calls this during command registration; register can also be called directly with
     * another dispatcher.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.m_82127_("firma")
                .then(Commands.m_82127_("erstellen")
                    .then(Commands.m_82129_("name", StringArgumentType.word())
                        .then(Commands.m_82129_("passwort", StringArgumentType.word())
                            .executes(ctx -> {
                                ServerPlayer player = ctx.getSource().m_81375_();
                                // Players whose job is POLIZEI, FEUERWEHR or RETTUNG are refused
                                // before anything is created.
                                PlayerJob job = JobManager.getJob(player.m_20148_());
                                if (job == PlayerJob.POLIZEI || job == PlayerJob.FEUERWEHR || job == PlayerJob.RETTUNG) {
                                    ctx.getSource().m_81352_(Component.m_237113_("§cPolizei, Feuerwehr und Rettungsdienst können keine Firmen erstellen."));
                                    return 0;
                                }
                                String name = StringArgumentType.getString(ctx, "name");
                                String pass = StringArgumentType.getString(ctx, "passwort");
                                // Fails only when the name already exists ignoring case, which is
                                // the case the error text below reports.
                                boolean ok = CompanyManager.createCompany(name, pass);
                                if (ok) {
                                    // The creator becomes INHABER with salary 0; addMember writes
                                    // the file again after createCompany's own save.
                                    CompanyManager.addMember(name, player.m_36316_().getName(), player.m_20148_().toString(),
                                            CompanyManager.Rank.INHABER, 0);
                                    ctx.getSource().m_288197_(() -> Component.m_237113_(
                                            "§aFirma §f\"" + name + "\" §aerfolgreich erstellt. IBAN: §b" + IbanManager.getCompanyIban(name)), true);
                                } else {
                                    ctx.getSource().m_81352_(Component.m_237113_("§cFirma \"" + name + "\" existiert bereits!"));
                                }
                                return ok ? 1 : 0;
                            }))))
                .then(Commands.m_82127_("löschen").requires(s -> s.m_6761_(2))
                    .then(Commands.m_82129_("name", StringArgumentType.word())
                        .executes(ctx -> {
                            String name = StringArgumentType.getString(ctx, "name");
                            // deleteCompany returns false both for unknown names and for the
                            // Zentralbank, and both cases receive the not-found reply.
                            if (CompanyManager.deleteCompany(name)) {
                                ctx.getSource().m_288197_(() -> Component.m_237113_("§aFirma gelöscht."), true);
                                return 1;
                            }
                            ctx.getSource().m_81352_(Component.m_237113_("§cFirma nicht gefunden."));
                            return 0;
                        })))
                .then(Commands.m_82127_("income").requires(s -> s.m_6761_(2))
                    .then(Commands.m_82129_("name", StringArgumentType.word())
                        .then(Commands.m_82129_("betrag", DoubleArgumentType.doubleArg(0))
                            .executes(ctx -> {
                                String name = StringArgumentType.getString(ctx, "name");
                                double amount = DoubleArgumentType.getDouble(ctx, "betrag");
                                // The config is updated whether or not the company exists;
                                // createCompany reads the income for new companies from
                                // CompanyConfig.
                                CompanyConfig.setCompanyIncome(name, amount);
                                CompanyManager.Company c = CompanyManager.getCompany(name);
                                // The live company is changed directly without a CompanyManager
                                // save, so the new periodicIncome reaches the file on the next
                                // save call.
                                if (c != null) c.periodicIncome = amount;
                                ctx.getSource().m_288197_(() -> Component.m_237113_(
                                        "§aFirmeneinkommen für \"" + name + "\" auf §e" + EconomyService.formatBalance(amount) + " §apro Zyklus gesetzt."), true);
                                return 1;
                            }))))
                .then(Commands.m_82127_("setowner").requires(s -> s.m_6761_(2))
                    .then(Commands.m_82129_("name", StringArgumentType.word())
                        .then(Commands.m_82129_("spieler", EntityArgument.m_91466_())
                            .executes(ctx -> {
                                String name = StringArgumentType.getString(ctx, "name");
                                ServerPlayer target = EntityArgument.m_91474_(ctx, "spieler");
                                CompanyManager.Company c = CompanyManager.getCompany(name);
                                if (c == null) {
                                    ctx.getSource().m_81352_(Component.m_237113_("§cFirma nicht gefunden."));
                                    return 0;
                                }
                                // addMember replaces any existing entry for the player, so an
                                // existing member becomes INHABER with salary 0, and any other
                                // owners keep their rank.
                                CompanyManager.addMember(name, target.m_36316_().getName(),
                                        target.m_20148_().toString(), CompanyManager.Rank.INHABER, 0);
                                ctx.getSource().m_288197_(() -> Component.m_237113_(
                                        "§a" + target.m_36316_().getName() + " ist nun Inhaber der Firma " + name + "."), true);
                                return 1;
                            }))))
                .then(Commands.m_82127_("givecard").requires(s -> s.m_6761_(2))
                        .then(Commands.m_82129_("spieler", EntityArgument.m_91466_())
                                .then(Commands.m_82129_("firmenname", StringArgumentType.word())
                                        .executes(ctx -> {
                                            ServerPlayer target = EntityArgument.m_91474_(ctx, "spieler");
                                            String companyName = StringArgumentType.getString(ctx, "firmenname");
                                            CompanyManager.Company c = CompanyManager.getCompany(companyName);
                                            if (c == null) { ctx.getSource().m_81352_(Component.m_237113_("§cFirma nicht gefunden!")); return 0; }
                                            ItemStack card = new ItemStack(ExampleMod.CREDIT_CARD.get());
                                            // The card carries the company's stored IBAN, the
                                            // company name as typed, and the type "company".
                                            CreditCardItem.setup(card, c.iban, companyName, "company");
                                            // If m_36054_ reports false, the card is passed to
                                            // m_36176_ instead.
                                            if (!target.m_150109_().m_36054_(card)) target.m_36176_(card, false);
                                            ctx.getSource().m_288197_(() -> Component.m_237113_(
                                                    "§aFirmenkreditkarte für §f" + companyName + " §aan " + target.m_36316_().getName() + " ausgegeben."), true);
                                            return 1;
                                        }))))
        );

        // givecard für persönliche Karten (ohne Firmenname)
        dispatcher.register(
            Commands.m_82127_("givecard")
                .requires(s -> s.m_6761_(2))
                .then(Commands.m_82129_("spieler", EntityArgument.m_91466_())
                    .executes(ctx -> {
                        ServerPlayer target = EntityArgument.m_91474_(ctx, "spieler");
                        // Each run calls IbanManager.createIban for a fresh IBAN; no existing IBAN
                        // of the player is looked up.
                        String iban = IbanManager.createIban();
                        CharacterManager.Character character = 
                            CharacterManager.getCharacter(target.m_20148_());
                        // The character's full name goes on the card when a character exists;
                        // otherwise the profile name is used.
                        String ownerName = character != null ? character.getFullName() : target.m_36316_().getName();
                        ItemStack card = new ItemStack(ExampleMod.CREDIT_CARD.get());
                        CreditCardItem.setup(card, iban, ownerName, "personal");
                        if (!target.m_150109_().m_36054_(card)) target.m_36176_(card, false);
                        ctx.getSource().m_288197_(() -> Component.m_237113_(
                                "§aPersonalkreditkarte (IBAN: §b" + iban + "§a) an §f" + target.m_36316_().getName() + " ausgegeben."), true);
                        return 1;
                    }))
        );
    }
}
