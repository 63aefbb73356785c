// Stand-in for Forge (stubs/): only what dorf4mod calls.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) { this.sender = sender; }

        // Runs the work at once.
        public CompletableFuture<Void> enqueueWork(Runnable work) { work.run(); return CompletableFuture.completedFuture(null); }
        public ServerPlayer getSender() { return sender; }
        public void setPacketHandled(boolean handled) {}
    }
}
