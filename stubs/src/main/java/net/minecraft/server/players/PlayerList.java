// Stand-in for Minecraft (stubs/): only what dorf4mod calls.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final UserBanList bans = new UserBanList();
    private final IpBanList ipBans = new IpBanList();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public ServerPlayer m_11259_(UUID id) {
        return players.stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null);
    }

    public ServerPlayer m_11255_(String name) {
        return players.stream().filter(p -> p.m_36316_().getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /**
     * Minecraft returns its live list here instead.
     */
    public List<ServerPlayer> m_11314_() { return new ArrayList<>(players); } // a copy: a disconnect may follow

    public UserBanList m_11295_() { return bans; }
    public IpBanList m_11299_() { return ipBans; }

    // Offline-mode UUID, so a player keeps it across restarts; refused while a ban entry lasts.
    public ServerPlayer join(String name, String ip, int level) {
        // Always the offline-mode UUID, even where an online-mode server would use the account's
        // UUID.
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        BanListEntry ban = bans.isBanned(profile) ? bans.entries.get(profile.getId()) : ipBans.isBanned(ip) ? ipBans.entries.get(ip) : null;

        if (ban != null) {
            System.out.println("[Server] " + name + " darf nicht beitreten: gebannt bis " + ban.expires + ". Grund: " + ban.reason);
            return null;
        }
        server.m_129927_().add(profile);
        ServerPlayer player = new ServerPlayer(server, profile, ip, level);
        players.add(player);
        System.out.println("[Server] " + name + " ist beigetreten.");
        return player;
    }

    public void remove(ServerPlayer player) { players.remove(player); }
}
