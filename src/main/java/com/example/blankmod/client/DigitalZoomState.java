package com.example.blankmod.client;

/** Digital zoom of the shown feed: 1x, 2x or 4x. Only the mouse wheel over a feed changes it. */
public final class DigitalZoomState {
    private static final int[] FACTORS = {1, 2, 4};
    private static int level;
    /** 0 means the factor has not changed since the last reset. */
    private static long changedNanos;

    private DigitalZoomState() {
    }

    public static int factor() {
        return FACTORS[level];
    }

    public static void reset() {
        level = 0;
        changedNanos = 0L;
    }

    /** Seconds since the factor last changed; infinite when it has not changed since the reset. */
    public static double changeAgeSeconds() {
        return changedNanos == 0L ? Double.POSITIVE_INFINITY : (System.nanoTime() - changedNanos) * 1.0E-9;
    }
}
