// Stand-in for Minecraft (stubs/): only what dorf4mod calls.
package net.minecraft.commands.arguments;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;

import java.util.Collection;
import java.util.List;

// A player name; resolved through the profile cache.
public class GameProfileArgument implements ArgumentType<String> {
    public static GameProfileArgument m_94584_() { return new GameProfileArgument(); }

    public static Collection<GameProfile> m_94590_(CommandContext<CommandSourceStack> c, String name) throws CommandSyntaxException {
        String n = c.getArgument(name, String.class);
        GameProfile p = c.getSource().m_81377_().m_129927_().m_10996_(n).orElse(null);
        if (p == null) throw new CommandSyntaxException("Unbekannter Spieler: " + n);
        return List.of(p);
    }

    /**
     * Only a bare name is read; Minecraft also accepts entity selectors here.
     */
    @Override
    public String parse(StringReader r) throws CommandSyntaxException { return r.readWord(); }
}
