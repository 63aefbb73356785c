// Stand-in for brigadier (stubs/): only what dorf4mod calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int min;

    private IntegerArgumentType(int min) { this.min = min; }
    public static IntegerArgumentType integer(int min) { return new IntegerArgumentType(min); }
    public static int getInteger(CommandContext<?> c, String name) { return c.getArgument(name, Integer.class); }

    @Override
    public Integer parse(StringReader r) throws CommandSyntaxException {
        String w = r.readWord();
        int v;

        // Integer.parseInt accepts a leading plus, as in +5; Brigadier's number reader rejects it.
        try { v = Integer.parseInt(w); } catch (NumberFormatException e) { throw new CommandSyntaxException("Ungültige Ganzzahl: " + w); }
        if (v < min) throw new CommandSyntaxException("Zahl muss mindestens " + min + " sein, gefunden: " + v);
        return v;
    }
}
