// Stand-in for Minecraft (stubs/): only what dorf4mod calls.
package net.minecraft.server.players;

import java.util.HashMap;
import java.util.Map;

public class IpBanList {
    /**
     * Memory only; Minecraft saves this list to banned-ips.json.
     */
    public final Map<String, IpBanListEntry> entries = new HashMap<>();

    public void m_11381_(IpBanListEntry entry) { entries.put(entry.ip, entry); }

    public boolean isBanned(String ip) {
        IpBanListEntry e = entries.get(ip);
        return e != null && e.active();
    }
}
