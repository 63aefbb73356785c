// Stand-in for Minecraft (stubs/): only what dorf4mod calls.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UserBanList {
    /**
     * Memory only; Minecraft saves this list to banned-players.json.
     */
    public final Map<UUID, UserBanListEntry> entries = new HashMap<>();

    public void m_11381_(UserBanListEntry entry) { entries.put(entry.profile.getId(), entry); }

    public boolean isBanned(GameProfile profile) {
        UserBanListEntry e = entries.get(profile.getId());
        return e != null && e.active();
    }
}
