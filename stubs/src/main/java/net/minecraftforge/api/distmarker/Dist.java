// Stand-in for Forge (stubs/): only what dorf4mod calls.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
