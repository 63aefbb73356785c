package com.example.examplemod;

import com.example.examplemod.network.NetworkHandler;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server with the mod, as the host does: Alice is op 4, Bob has no permissions. */
public abstract class ModTestBase {
    @TempDir
    protected Path dir;
    protected MinecraftServer server;
    protected ServerPlayer alice, bob;

    @BeforeEach
    void startServer() {
        server = Main.start(dir, "Alice:4", "Bob");
        alice = player("Alice");
        bob = player("Bob");
    }

    protected ServerPlayer player(String name) { return server.m_6846_().m_11255_(name); }

    protected void run(String line) { Main.handle(server, line); }

    /** Sends a packet from that player's client to the server. */
    protected void send(ServerPlayer from, Object msg) {
        Minecraft previous = Minecraft.setCurrent(Minecraft.clientOf(from));
        try { NetworkHandler.sendToServer(msg); } finally { Minecraft.setCurrent(previous); }
    }

    protected static String last(ServerPlayer p) { return p.messages.get(p.messages.size() - 1); }

    protected static String lastClient(ServerPlayer p) {
        var m = Minecraft.clientOf(p).f_91074_.messages;
        return m.isEmpty() ? "" : m.get(m.size() - 1);
    }
}
