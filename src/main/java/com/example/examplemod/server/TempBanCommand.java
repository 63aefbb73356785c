/*
 * Registers two operator-only commands, tempban and tempban-ip, which add expiring entries to the
 * player or IP ban list and then handle the affected online players and report back to the source.
 * Each command takes months, days and hours, all at least zero, plus an optional reason that falls
 * back to Banned by admin. Both handlers turn the three numbers into one expiry Date using a
 * 30-day month, and their return value becomes the command result.
 */
package com.example.examplemod.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Collection;
import java.util.Date;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.GameProfileArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.IpBanList;
import net.minecraft.server.players.IpBanListEntry;
import net.minecraft.server.players.UserBanList;
import net.minecraft.server.players.UserBanListEntry;

public class TempBanCommand {

    /**
     * Each tree is a chain of nested arguments, so months, days and hours are all required.
     * executes sits both on the hours node and on the reason node, which lets the reason be left
     * out. greedyString takes the rest of the input, spaces included, so it has to stay the last
     * argument. For tempban-ip, word() reads the address as a single token without spaces.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // TempBan Spieler (GameProfile-basiert)
        dispatcher.register(Commands.m_82127_("tempban")
                .requires(source -> source.m_6761_(3)) // Op Level 3
                .then(Commands.m_82129_("targets", GameProfileArgument.m_94584_())
                        .then(Commands.m_82129_("months", IntegerArgumentType.integer(0))
                                .then(Commands.m_82129_("days", IntegerArgumentType.integer(0))
                                        .then(Commands.m_82129_("hours", IntegerArgumentType.integer(0))
                                                .executes(c -> tempBan(c.getSource(), GameProfileArgument.m_94590_(c, "targets"), IntegerArgumentType.getInteger(c, "months"), IntegerArgumentType.getInteger(c, "days"), IntegerArgumentType.getInteger(c, "hours"), "Banned by admin"))
                                                .then(Commands.m_82129_("reason", StringArgumentType.greedyString())
                                                        .executes(c -> tempBan(c.getSource(), GameProfileArgument.m_94590_(c, "targets"), IntegerArgumentType.getInteger(c, "months"), IntegerArgumentType.getInteger(c, "days"), IntegerArgumentType.getInteger(c, "hours"), StringArgumentType.getString(c, "reason")))
                                                )
                                        )
                                )
                        )
                )
        );

        // TempBan IP
        dispatcher.register(Commands.m_82127_("tempban-ip")
                .requires(source -> source.m_6761_(3))
                .then(Commands.m_82129_("ip", StringArgumentType.word())
                        .then(Commands.m_82129_("months", IntegerArgumentType.integer(0))
                                .then(Commands.m_82129_("days", IntegerArgumentType.integer(0))
                                        .then(Commands.m_82129_("hours", IntegerArgumentType.integer(0))
                                                .executes(c -> tempBanIp(c.getSource(), StringArgumentType.getString(c, "ip"), IntegerArgumentType.getInteger(c, "months"), IntegerArgumentType.getInteger(c, "days"), IntegerArgumentType.getInteger(c, "hours"), "Banned by admin"))
                                                .then(Commands.m_82129_("reason", StringArgumentType.greedyString())
                                                        .executes(c -> tempBanIp(c.getSource(), StringArgumentType.getString(c, "ip"), IntegerArgumentType.getInteger(c, "months"), IntegerArgumentType.getInteger(c, "days"), IntegerArgumentType.getInteger(c, "hours"), StringArgumentType.getString(c, "reason")))
                                                )
                                        )
                                )
                        )
                )
        );
    }

    /**
     * Every profile in the collection gets the same expiry, computed once before the loop, and the
     * returned count equals the collection size.
     */
    private static int tempBan(CommandSourceStack source, Collection<GameProfile> profiles, int months, int days, int hours, String reason) {
        UserBanList banList = source.m_81377_().m_6846_().m_11295_();
        
        // The cast to long before multiplying keeps the product from overflowing int, since one
        // month alone is 2,592,000,000 ms. For example, 1 month, 2 days and 3 hours give
        // 2,592,000,000 + 172,800,000 + 10,800,000 = 2,775,600,000 ms; all zeros give an expiry
        // equal to the current time.
        long durationMs = (long)months * 30 * 24 * 60 * 60 * 1000
                         + (long)days * 24 * 60 * 60 * 1000
                         + (long)hours * 60 * 60 * 1000;
        
        Date expires = new Date(System.currentTimeMillis() + durationMs);
        
        int banned = 0;
        for (GameProfile profile : profiles) {
            // Each entry stores the current time as its creation date, together with the shared
            // expiry and the reason text.
            UserBanListEntry entry = new UserBanListEntry(profile, new Date(), source.m_81368_(), expires, reason);
            banList.m_11381_(entry);
            banned++;
            
            // Kick player if online
            ServerPlayer player = source.m_81377_().m_6846_().m_11259_(profile.getId());
            // Only a player found for the profile's id gets the text; offline targets still
            // receive the ban entry.
            if (player != null) {
                player.f_8906_.m_9942_(Component.m_237113_("Du wurdest temporär gebannt.\nGrund: " + reason + "\nBis: " + expires.toString()));
            }
            // The feedback is built through a supplier and sent once per profile, so banning three
            // profiles produces three messages.
            source.m_288197_(() -> Component.m_237113_("Spieler " + profile.getName() + " wurde bis " + expires.toString() + " gebannt."), true);
        }
        return banned;
    }

    /**
     * Adds one entry for the given address text and returns 1, however many players are affected.
     */
    private static int tempBanIp(CommandSourceStack source, String ip, int months, int days, int hours, String reason) {
        IpBanList banList = source.m_81377_().m_6846_().m_11299_();
        
        // Same arithmetic and the same 30-day month as in tempBan.
        long durationMs = (long)months * 30 * 24 * 60 * 60 * 1000
                         + (long)days * 24 * 60 * 60 * 1000
                         + (long)hours * 60 * 60 * 1000;
        
        Date expires = new Date(System.currentTimeMillis() + durationMs);
        IpBanListEntry entry = new IpBanListEntry(ip, new Date(), source.m_81368_(), expires, reason);
        banList.m_11381_(entry);

        // Kick all online players with this IP
        for (ServerPlayer player : source.m_81377_().m_6846_().m_11314_()) {
            // Matching is exact string equality between the value from m_9239_ and the given text,
            // so only identically written values match.
            if (player.m_9239_().equals(ip)) {
                player.f_8906_.m_9942_(Component.m_237113_("Deine IP wurde temporär gebannt.\nGrund: " + reason + "\nBis: " + expires.toString()));
            }
        }
        
        // A single confirmation is sent, even when no online player matched.
        source.m_288197_(() -> Component.m_237113_("IP " + ip + " wurde bis " + expires.toString() + " gebannt."), true);
        return 1;
    }
}
