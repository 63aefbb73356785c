/*
 * Item with no behaviour of its own; CreateCompanyCardPacket tags its stacks with LinkedCompany.
 */
package com.example.examplemod.item;

import net.minecraft.world.item.Item;

public class CompanyBankCardItem extends Item {

    public CompanyBankCardItem(Properties properties) {
        super(properties);
    }
}
