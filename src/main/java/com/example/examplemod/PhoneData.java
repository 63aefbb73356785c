/*
 * Reads a phone stack's SIM number from its tag, falling back to Unbekannt when the stack has no
 * SimNumber entry.
 */
package com.example.examplemod;

import net.minecraft.world.item.ItemStack;

public class PhoneData {

    public static String getSimNumber(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128441_("SimNumber") ? stack.m_41783_().m_128461_("SimNumber") : "Unbekannt";
    }
}
