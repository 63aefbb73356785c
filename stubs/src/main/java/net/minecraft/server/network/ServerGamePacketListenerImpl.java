// Stand-in for Minecraft (stubs/): only what dorf4mod calls.
package net.minecraft.server.network;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    // Disconnect: leaves the player list, the reason is shown to the player.
    public void m_9942_(Component reason) {
        player.f_8924_.m_6846_().remove(player);
        player.m_213846_(reason);
    }
}
