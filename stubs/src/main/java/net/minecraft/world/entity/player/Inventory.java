// Stand-in for Minecraft (stubs/): only what dorf4mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

import java.util.Arrays;

public class Inventory {
    private final ItemStack[] slots = new ItemStack[36];

    public Inventory() { Arrays.fill(slots, ItemStack.f_41583_); }

    // Into the first empty slot; false when full.
    public boolean m_36054_(ItemStack stack) {
        for (int i = 0; i < slots.length; i++) if (slots[i].m_41619_()) { slots[i] = stack; return true; }
        return false;
    }

    public int m_6643_() { return slots.length; }
    public ItemStack m_8020_(int slot) { return slots[slot]; }
}
