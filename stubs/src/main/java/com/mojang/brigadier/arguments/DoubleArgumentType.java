// Stand-in for brigadier (stubs/): only what dorf4mod calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class DoubleArgumentType implements ArgumentType<Double> {
    private final double min;

    private DoubleArgumentType(double min) { this.min = min; }
    public static DoubleArgumentType doubleArg(double min) { return new DoubleArgumentType(min); }
    public static double getDouble(CommandContext<?> c, String name) { return c.getArgument(name, Double.class); }

    @Override
    public Double parse(StringReader r) throws CommandSyntaxException {
        String w = r.readWord();
        double v;

        // Double.parseDouble also accepts forms such as 1e5 or NaN, which Brigadier's number
        // reader rejects.
        try { v = Double.parseDouble(w); } catch (NumberFormatException e) { throw new CommandSyntaxException("Ungültige Zahl: " + w); }
        if (v < min) throw new CommandSyntaxException("Zahl muss mindestens " + min + " sein, gefunden: " + v);
        return v;
    }
}
