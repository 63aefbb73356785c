// Stand-in for brigadier (stubs/): only what dorf4mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

// Input split on single spaces.
public class StringReader {
    private final String s;
    public int cursor;

    public StringReader(String s) { this.s = s; }
    public boolean canRead() { return cursor < s.length(); }
    /**
     * Only a space ends a word here; Brigadier also stops at other characters.
     */
    public String peekWord() { int e = s.indexOf(' ', cursor); return s.substring(cursor, e < 0 ? s.length() : e); }

    public String readWord() throws CommandSyntaxException {
        String w = peekWord();
        if (w.isEmpty()) throw new CommandSyntaxException("Argument erwartet");
        cursor += w.length();
        return w;
    }

    public String readRest() { String w = s.substring(cursor); cursor = s.length(); return w; }
    public void skip() { if (canRead()) cursor++; }
}
