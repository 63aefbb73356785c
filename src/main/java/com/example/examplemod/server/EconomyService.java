/*
 * Player-facing balance helpers that map a player to their IBAN; both lookups create the account
 * on first use, so even reading a balance opens one.
 */
package com.example.examplemod.server;

import java.util.Locale;

import net.minecraft.server.level.ServerPlayer;

public class EconomyService {

    // German format, e.g. "1.234,56"
    public static String formatBalance(double amount) {
        return String.format(Locale.GERMANY, "%,.2f", amount);
    }

    public static double getBalance(ServerPlayer player) {
        return IbanManager.getBalance(IbanManager.getPlayerIban(player.m_20148_()));
    }

    public static void addBalance(ServerPlayer player, double amount) {
        IbanManager.addBalance(IbanManager.getPlayerIban(player.m_20148_()), amount);
    }
}
