// Stand-in for Forge (stubs/): only what dorf4mod calls.
package net.minecraftforge.eventbus.api;

public class Event {}
