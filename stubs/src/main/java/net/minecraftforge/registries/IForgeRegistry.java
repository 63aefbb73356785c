// Stand-in for Forge (stubs/): only what dorf4mod calls.
package net.minecraftforge.registries;

public interface IForgeRegistry<T> {}
