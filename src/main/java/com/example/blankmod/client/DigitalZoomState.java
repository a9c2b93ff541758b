package com.example.blankmod.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;

/** Digital zoom of the shown feed: 1x, 2x or 4x, stepped by the mouse wheel while a feed is shown. */
@EventBusSubscriber(modid = "blankmod", value = Dist.CLIENT)
public final class DigitalZoomState {
    private static int factor = 1;
    private static long changedNanos;

    private DigitalZoomState() {
    }

    public static int factor() {
        return factor;
    }

    public static void reset() {
        factor = 1;
        changedNanos = 0L;
    }

    /** Seconds since the factor last changed; infinite while it has not changed since the reset. */
    public static double changeAgeSeconds() {
        return changedNanos == 0L ? Double.POSITIVE_INFINITY : (System.nanoTime() - changedNanos) * 1.0E-9;
    }

    @SubscribeEvent
    public static void scroll(InputEvent.MouseScrollingEvent event) {
        if (!FpvClient.isActive() && !ObservationCameraClient.isActive() || event.getScrollDeltaY() == 0.0) return;
        event.setCanceled(true);
        int stepped = Math.clamp(event.getScrollDeltaY() > 0.0 ? factor * 2 : factor / 2, 1, 4);
        if (stepped != factor) {
            factor = stepped;
            changedNanos = System.nanoTime();
        }
    }
}
