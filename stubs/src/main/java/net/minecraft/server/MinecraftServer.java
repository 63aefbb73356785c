// Stand-in for Minecraft (stubs/): only what dorf4mod calls.
package net.minecraft.server;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import java.util.ArrayList;
import java.util.List;

public class MinecraftServer {
    public final List<String> consoleMessages = new ArrayList<>();
    private final PlayerList players = new PlayerList(this);
    private final GameProfileCache profiles = new GameProfileCache();
    private final Commands commands = new Commands();
    private int ticks;

    public PlayerList m_6846_() { return players; }
    public GameProfileCache m_129927_() { return profiles; }
    public int m_129921_() { return ticks; }
    public Commands m_129892_() { return commands; }

    /**
     * Only the counter and the two tick events; Minecraft's server also ticks its worlds and
     * players between the START and END posts.
     */
    public void tick() {
        ticks++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    // Runs a command typed with or without the leading slash; syntax errors go to the source.
    public int runCommand(CommandSourceStack source, String command) {
        try {
            return commands.m_82094_().execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_("§c" + e.getMessage()));
            return 0;
        }
    }

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this); }
}
