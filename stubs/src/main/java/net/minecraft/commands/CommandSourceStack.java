// Stand-in for Minecraft (stubs/): only what dorf4mod calls.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import java.util.function.Supplier;

// A player, or the console at level 4.
public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) { server = player.f_8924_; this.player = player; }
    public CommandSourceStack(MinecraftServer server) { this.server = server; player = null; }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("Nur ein Spieler kann diesen Befehl ausführen");
        return player;
    }

    /**
     * Unlike Minecraft, failures are not styled red.
     */
    public void m_81352_(Component message) {
        if (player != null) player.m_213846_(message);
        else { System.out.println("[Server] " + message.getString()); server.consoleMessages.add(message.getString()); }
    }

    /**
     * broadcast is ignored; Minecraft would also tell operators when it is true.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) { m_81352_(message.get()); }
    public boolean m_6761_(int level) { return player == null || player.m_20310_(level); }
    public MinecraftServer m_81377_() { return server; }
    public String m_81368_() { return player == null ? "Server" : player.m_36316_().getName(); }
}
