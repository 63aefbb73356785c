// Stand-in for the Minecraft client (stubs/): only what dorf4mod calls.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    private static final Map<UUID, Minecraft> CLIENTS = new HashMap<>();
    private static Minecraft current;

    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    public final ServerPlayer serverPlayer;

    private Minecraft(ServerPlayer p) {
        serverPlayer = p;
        f_91074_ = new LocalPlayer(p.m_36316_());
    }

    public static Minecraft m_91087_() { return current; }

    // Host: one client per player UUID; a new ServerPlayer object (rejoin, new server) gets a new client
    public static Minecraft clientOf(ServerPlayer p) {
        Minecraft mc = CLIENTS.get(p.m_20148_());
        if (mc == null || mc.serverPlayer != p) CLIENTS.put(p.m_20148_(), mc = new Minecraft(p));
        return mc;
    }

    public static Minecraft setCurrent(Minecraft mc) {
        Minecraft old = current;
        current = mc;
        return old;
    }

    public void m_91152_(Screen s) {
        f_91080_ = s;
        if (s != null) s.m_6575_(this, 854, 480);
    }
}
