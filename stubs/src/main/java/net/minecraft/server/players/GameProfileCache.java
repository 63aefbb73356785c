// Stand-in for Minecraft (stubs/): only what dorf4mod calls.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public class GameProfileCache {
    /**
     * Memory only, filled only by add; Minecraft's cache also saves to disk and looks unknown
     * names up online.
     */
    private final Map<UUID, GameProfile> profiles = new LinkedHashMap<>();

    public Optional<GameProfile> m_11002_(UUID id) { return Optional.ofNullable(profiles.get(id)); }

    public Optional<GameProfile> m_10996_(String name) {
        return profiles.values().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst();
    }

    public void add(GameProfile profile) { profiles.put(profile.getId(), profile); }
}
