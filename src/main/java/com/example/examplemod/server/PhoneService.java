/*
 * Server helpers for phones and balances: finding the first phone stack in a player's inventory
 * and showing the player's formatted bank balance.
 */
package com.example.examplemod.server;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class PhoneService {

    // The first stack that carries a SIM number, else the empty stack.
    public static ItemStack findPhone(ServerPlayer player) {
        Inventory inv = player.m_150109_();
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack stack = inv.m_8020_(i);
            if (stack.m_41782_() && stack.m_41783_().m_128441_("SimNumber")) return stack;
        }
        return ItemStack.f_41583_;
    }

    public static void syncBankBalance(ServerPlayer player) {
        // getBalance opens the player's account if it does not exist yet, so a new player sees
        // 0,00.
        player.m_5661_(Component.m_237113_("§aKontostand: §f€" + EconomyService.formatBalance(EconomyService.getBalance(player))), true);
    }
}
