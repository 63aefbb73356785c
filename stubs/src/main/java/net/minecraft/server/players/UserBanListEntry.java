// Stand-in for Minecraft (stubs/): only what dorf4mod calls.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.util.Date;

public class UserBanListEntry extends BanListEntry {
    public final GameProfile profile;

    public UserBanListEntry(GameProfile profile, Date created, String source, Date expires, String reason) {
        super(created, source, expires, reason);
        this.profile = profile;
    }
}
