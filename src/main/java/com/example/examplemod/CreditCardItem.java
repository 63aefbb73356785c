/*
 * Plain item class whose static setup hands an account's IBAN, owner and type to the stack's tag
 * under the fixed keys IBAN, Owner and Type.
 */
package com.example.examplemod;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class CreditCardItem extends Item {

    public CreditCardItem(Properties properties) {
        super(properties);
    }

    public static void setup(ItemStack stack, String iban, String owner, String type) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128359_("IBAN", iban);
        tag.m_128359_("Owner", owner);
        tag.m_128359_("Type", type);
    }
}
