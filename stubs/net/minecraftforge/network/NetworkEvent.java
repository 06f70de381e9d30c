// Stand-in for Forge's network event context: the sender and the work queued for the main thread.
package net.minecraftforge.network;

import java.util.*;
import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;
        private final List<Runnable> work = new ArrayList<>();

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        public ServerPlayer getSender() {
            return sender;
        }

        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            work.add(runnable);
            return new CompletableFuture<>();
        }

        public void setPacketHandled(boolean handled) {
            // the stand-in channel handles each packet once, at once
        }

        public void runEnqueuedWork() {
            work.forEach(Runnable::run);
            work.clear();
        }
    }
}
