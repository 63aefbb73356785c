// Stand-in for brigadier (stubs/): only what dorf4mod calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) { this.greedy = greedy; }
    public static StringArgumentType word() { return new StringArgumentType(false); }
    public static StringArgumentType greedyString() { return new StringArgumentType(true); }
    public static String getString(CommandContext<?> c, String name) { return c.getArgument(name, String.class); }

    @Override
    public String parse(StringReader r) throws CommandSyntaxException { return greedy ? r.readRest() : r.readWord(); }
}
