// Stand-in for Forge (stubs/): only what dorf4mod calls.
package net.minecraftforge.registries;

import java.util.function.Supplier;

// Made on first get(), then kept.
public class RegistryObject<T> {
    private Supplier<? extends T> supplier;
    private T value;

    RegistryObject(Supplier<? extends T> supplier) { this.supplier = supplier; }

    public T get() {
        if (supplier != null) { value = supplier.get(); supplier = null; }
        return value;
    }
}
