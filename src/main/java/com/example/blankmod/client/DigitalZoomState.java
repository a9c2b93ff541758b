package com.example.blankmod.client;

/** Digital zoom of the shown feed: 1x until the mouse wheel over a feed steps it (GAPS section 6). */
public final class DigitalZoomState {
    private DigitalZoomState() {
    }

    public static int factor() {
        return 1;
    }

    public static void reset() {
    }

    /** Seconds since the factor last changed; infinite while it has not changed since the reset. */
    public static double changeAgeSeconds() {
        return Double.POSITIVE_INFINITY;
    }
}
