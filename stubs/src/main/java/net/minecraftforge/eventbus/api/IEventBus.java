// Stand-in for Forge (stubs/): only what dorf4mod calls.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    // An object: its instance @SubscribeEvent methods; a Class: its static ones.
    void register(Object target);

    boolean post(Event event);
}
