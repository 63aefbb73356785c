// Stand-in for Minecraft (stubs/): only what dorf4mod calls.
package net.minecraft.server.players;

import java.util.Date;

public class IpBanListEntry extends BanListEntry {
    public final String ip;

    public IpBanListEntry(String ip, Date created, String source, Date expires, String reason) {
        super(created, source, expires, reason);
        this.ip = ip;
    }
}
