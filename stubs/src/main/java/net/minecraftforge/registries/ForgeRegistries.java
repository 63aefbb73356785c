// Stand-in for Forge (stubs/): only what dorf4mod calls.
package net.minecraftforge.registries;

import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = new IForgeRegistry<>() {};
}
