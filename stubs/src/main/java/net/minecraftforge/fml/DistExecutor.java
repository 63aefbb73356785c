// Stand-in for Forge (stubs/): only what dorf4mod calls.
package net.minecraftforge.fml;

import net.minecraftforge.api.distmarker.Dist;

import java.util.function.Supplier;

public class DistExecutor {
    // The stand-in host has a client, so client work runs.
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) { if (dist == Dist.CLIENT) toRun.get().run(); }
}
