// Stand-in for Minecraft (stubs/): only what dorf4mod calls. The host example: loads the mod and runs a server.
package net.minecraft.server;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class Main {
    // Players as "Name" or "Name:level"; then stdin: "<player> <command>", "console <command>", "join <name> [ip]", "tick <n>", "stop".
    public static void main(String[] args) throws Exception {
        MinecraftServer server = start(Path.of("").toAbsolutePath(), args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));

        for (String line; (line = in.readLine()) != null; ) {
            try {
                handle(server, line);
            } catch (RuntimeException e) {
                System.out.println("Fehler: " + e);
            }
            if (line.trim().equals("stop")) break;
        }
    }

    // Game dir, mod construction, event subscribers, server start, then the joins.
    public static MinecraftServer start(Path gameDir, String... players) {
        FMLPaths.setGameDir(gameDir);
        IEventBus forgeBus = MinecraftForge.EVENT_BUS, modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ((EventBus) forgeBus).clear();
        ((EventBus) modBus).clear();
        try {
            List<Class<?>> subscribers = new ArrayList<>();
            ClassLoader loader = Main.class.getClassLoader();
            for (URL root : java.util.Collections.list(loader.getResources(""))) {
                if (!root.getProtocol().equals("file")) continue;
                Path dir = Path.of(root.toURI());
                try (Stream<Path> files = Files.walk(dir)) {
                    for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                        String name = dir.relativize(f).toString().replace(".class", "").replace(f.getFileSystem().getSeparator(), ".");
                        if (name.contains("-")) continue;
                        Class<?> c = Class.forName(name, false, loader);
                        // Every @Mod class on a file-based classpath root is constructed, without
                        // Forge's mod file discovery.
                        if (c.isAnnotationPresent(Mod.class)) c.getDeclaredConstructor().newInstance();
                        if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(c);
                    }
                }
            }
            // Only the bus is read from the annotation; Forge also filters subscribers by side and
            // mod id.
            for (Class<?> c : subscribers)
                (c.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : forgeBus).register(c);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        MinecraftServer server = new MinecraftServer();
        forgeBus.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
        forgeBus.post(new ServerStartingEvent(server));
        for (String p : players) join(server, p, "127.0.0.1");
        return server;
    }

    private static ServerPlayer join(MinecraftServer server, String spec, String ip) {
        String[] a = spec.split(":");
        return server.m_6846_().join(a[0], ip, a.length > 1 ? Integer.parseInt(a[1]) : 0);
    }

    // One stdin line.
    public static void handle(MinecraftServer server, String line) {
        String[] a = line.trim().split(" ", 2);
        String rest = a.length > 1 ? a[1] : "";

        switch (a[0]) {
            case "" -> {}
            // stop only posts the stopping event; Minecraft's shutdown also saves the worlds.
            case "stop" -> MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
            // The server ticks only on request here, where Minecraft ticks about twenty times a
            // second on its own.
            case "tick" -> { for (int i = Integer.parseInt(rest); i > 0; i--) server.tick(); }
            case "join" -> { String[] j = rest.split(" "); join(server, j[0], j.length > 1 ? j[1] : "127.0.0.1"); }
            case "console" -> server.runCommand(server.createCommandSourceStack(), rest);
            default -> {
                ServerPlayer p = server.m_6846_().m_11255_(a[0]);
                if (p == null) System.out.println("Kein Spieler online: " + a[0]);
                else server.runCommand(new CommandSourceStack(p), rest);
            }
        }
    }
}
