// Stand-in for Minecraft (stubs/): only what dorf4mod calls.
package net.minecraft.world.item;

public class Item {
    public Item(Properties properties) {}
    public static class Properties {}
}
