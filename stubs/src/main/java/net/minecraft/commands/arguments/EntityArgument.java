// Stand-in for Minecraft (stubs/): only what dorf4mod calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

// A player name; resolved to an online player.
public class EntityArgument implements ArgumentType<String> {
    public static EntityArgument m_91466_() { return new EntityArgument(); }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> c, String name) throws CommandSyntaxException {
        String n = c.getArgument(name, String.class);
        ServerPlayer p = c.getSource().m_81377_().m_6846_().m_11255_(n);
        if (p == null) throw new CommandSyntaxException("Kein Spieler gefunden: " + n);
        return p;
    }

    @Override
    public String parse(StringReader r) throws CommandSyntaxException { return r.readWord(); }
}
