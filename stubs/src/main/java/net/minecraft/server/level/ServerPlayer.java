// Stand-in for Minecraft (stubs/): only what dorf4mod calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ServerPlayer {
    public final MinecraftServer f_8924_;
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
    public final List<String> messages = new ArrayList<>();
    public final List<ItemStack> dropped = new ArrayList<>();
    /**
     * Set by whoever builds the player and free to change; Minecraft takes a player's permission
     * level from the server's operator list.
     */
    public int permissionLevel;
    private final GameProfile profile;
    private final String ip;
    private final Inventory inventory = new Inventory();

    public ServerPlayer(MinecraftServer server, GameProfile profile, String ip, int permissionLevel) {
        f_8924_ = server;
        this.profile = profile;
        this.ip = ip;
        this.permissionLevel = permissionLevel;
    }

    public UUID m_20148_() { return profile.getId(); }
    public GameProfile m_36316_() { return profile; }
    public Component m_7755_() { return Component.m_237113_(profile.getName()); }
    public MinecraftServer m_20194_() { return f_8924_; }
    public void m_213846_(Component c) { m_5661_(c, false); }

    public void m_5661_(Component c, boolean actionBar) {
        System.out.println("[" + profile.getName() + "] " + c.getString());
        messages.add(c.getString());
    }

    public Inventory m_150109_() { return inventory; }
    public void m_36176_(ItemStack stack, boolean traceItem) { dropped.add(stack); }
    public boolean m_20310_(int level) { return permissionLevel >= level; }
    public String m_9239_() { return ip; }
}
