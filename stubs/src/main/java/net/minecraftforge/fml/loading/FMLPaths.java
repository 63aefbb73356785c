// Stand-in for Forge (stubs/): only what dorf4mod calls.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private static Path gameDir = Path.of("").toAbsolutePath();

    // Host only: the game dir, the working dir by default.
    public static void setGameDir(Path dir) { gameDir = dir; }

    public Path get() {
        Path p = gameDir.resolve("config");
        p.toFile().mkdirs();
        return p;
    }
}
