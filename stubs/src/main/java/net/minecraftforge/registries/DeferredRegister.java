// Stand-in for Forge (stubs/): only what dorf4mod calls.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.IEventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class DeferredRegister<T> {
    private final List<RegistryObject<? extends T>> entries = new ArrayList<>();

    /**
     * Arguments ignored; entries are built at register(bus), not when Forge's registry event
     * fires.
     */
    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) { return new DeferredRegister<>(); }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> o = new RegistryObject<>(supplier);
        entries.add(o);
        return o;
    }

    // Creates the entries.
    public void register(IEventBus bus) { entries.forEach(RegistryObject::get); }
}
