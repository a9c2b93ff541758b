// Stand-in for NeoForge 21.1's RenderFrameEvent: posted before (Pre) and after (Post) each rendered frame.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.DeltaTracker;
import net.neoforged.bus.api.Event;

public abstract class RenderFrameEvent extends Event {
    public static class Pre extends RenderFrameEvent {
        public Pre(DeltaTracker partialTick) {}
    }

    public static class Post extends RenderFrameEvent {
        public Post(DeltaTracker partialTick) {}
    }
}
