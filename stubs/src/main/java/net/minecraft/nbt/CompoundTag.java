// Stand-in for Minecraft (stubs/): only what dorf4mod calls.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

// String tags only.
public class CompoundTag {
    private final Map<String, String> tags = new HashMap<>();

    public String m_128461_(String key) { return tags.getOrDefault(key, ""); }
    public void m_128359_(String key, String value) { tags.put(key, value); }
    public boolean m_128441_(String key) { return tags.containsKey(key); }
}
