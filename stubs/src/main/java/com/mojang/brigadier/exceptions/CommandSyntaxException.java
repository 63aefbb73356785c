// Stand-in for brigadier (stubs/): only what dorf4mod calls.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
