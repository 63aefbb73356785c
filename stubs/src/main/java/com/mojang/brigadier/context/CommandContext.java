// Stand-in for brigadier (stubs/): only what dorf4mod calls.
package com.mojang.brigadier.context;

import java.util.HashMap;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    public final Map<String, Object> args = new HashMap<>();

    public CommandContext(S source) { this.source = source; }
    public S getSource() { return source; }
    /**
     * Missing arguments give null; Brigadier throws instead.
     */
    public <V> V getArgument(String name, Class<V> clazz) { return clazz.cast(args.get(name)); }
}
