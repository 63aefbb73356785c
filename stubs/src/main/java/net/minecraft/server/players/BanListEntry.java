// Stand-in for Minecraft (stubs/): only what dorf4mod calls.
package net.minecraft.server.players;

import java.util.Date;

public abstract class BanListEntry {
    public final Date created, expires;
    public final String source, reason;

    /**
     * Nulls stay null here; Minecraft fills in defaults.
     */
    protected BanListEntry(Date created, String source, Date expires, String reason) {
        this.created = created;
        this.source = source;
        this.expires = expires;
        this.reason = reason;
    }

    public boolean active() { return expires == null || expires.after(new Date()); }
}
