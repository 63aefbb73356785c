// Stand-in for brigadier (stubs/): only what dorf4mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    // Walks the tree word by word: literals first, then arguments that parse.
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader r = new StringReader(input);
        CommandContext<S> ctx = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = root;

        while (r.canRead()) {
            String word = r.peekWord();
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException err = null;
            for (ArgumentBuilder<S, ?> c : node.children)
                if (next == null && c instanceof LiteralArgumentBuilder<?> l && l.literal.equals(word)) { r.readWord(); next = c; }
            for (ArgumentBuilder<S, ?> c : node.children) {
                if (next != null) break;
                if (c instanceof RequiredArgumentBuilder<?, ?> a) {
                    int at = r.cursor;
                    try { ctx.args.put(a.name, a.type.parse(r)); next = c; }
                    catch (CommandSyntaxException e) { r.cursor = at; err = e; }
                }
            }
            if (next == null) throw err != null ? err : new CommandSyntaxException((node == root ? "Unbekannter Befehl: " : "Unbekanntes Argument: ") + word);
            // A failing requirement throws here; Brigadier instead skips a node its source cannot
            // use, so the input then fails as unknown.
            if (!next.requirement.test(source)) throw new CommandSyntaxException("Keine Berechtigung für diesen Befehl");
            r.skip();
            node = next;
        }
        if (node.command == null) throw new CommandSyntaxException("Unvollständiger Befehl: Argument fehlt");
        return node.command.run(ctx);
    }
}
