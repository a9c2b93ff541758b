// Stand-in for NeoForge 21.1's ParallelDispatchEvent: setup events whose enqueued work runs afterwards.
package net.neoforged.fml.event.lifecycle;

import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ParallelDispatchEvent extends Event implements IModBusEvent {
    private final List<Runnable> work = new ArrayList<>();

    /**
     * Work runs only when runEnqueuedWork is called; NeoForge runs it itself.
     */
    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        work.add(() -> { runnable.run(); future.complete(null); });
        return future;
    }

    public void runEnqueuedWork() {
        while (!work.isEmpty()) work.removeFirst().run();
    }
}
