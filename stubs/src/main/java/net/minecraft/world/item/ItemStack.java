// Stand-in for Minecraft (stubs/): only what dorf4mod calls.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null);
    /**
     * Stacks carry no count here, unlike Minecraft's ItemStack.
     */
    private final Item item;
    private CompoundTag tag;

    public ItemStack(Item item) { this.item = item; }
    public Item m_41720_() { return item; }
    public boolean m_41782_() { return tag != null; }
    public CompoundTag m_41783_() { return tag; }
    public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; }
    public boolean m_41619_() { return item == null; }
}
