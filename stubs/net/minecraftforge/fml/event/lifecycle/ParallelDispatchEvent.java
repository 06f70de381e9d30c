// Stand-in for Forge's setup events: work queued for the main thread.
package net.minecraftforge.fml.event.lifecycle;

import java.util.*;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        work.add(() -> {
            runnable.run();
            future.complete(null);
        });
        return future;
    }

    /**
     * Queued work runs only when this is called, and in the order it was queued.
     */
    public void runEnqueuedWork() {
        work.forEach(Runnable::run);
        work.clear();
    }
}
