// Stand-in for Forge (stubs/): only what dorf4mod calls.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

import java.util.function.Supplier;

public class PacketDistributor<T> {
    /**
     * Only PLAYER exists here; Forge also offers others, such as ALL.
     */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> target) { return new PacketTarget((ServerPlayer) target.get()); }

    public static class PacketTarget {
        public final ServerPlayer player;

        PacketTarget(ServerPlayer player) { this.player = player; }
    }
}
