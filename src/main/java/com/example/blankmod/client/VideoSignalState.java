/*
 * Tracks one camera or drone feed for the renderer: whether a feed is active, whether the link is
 * up, whether the device was destroyed, and the signal strength. It also records when the current
 * loss began. The renderer reads the status, which moves from INTERFERENCE to FROZEN to a lost
 * state as time passes since the link dropped. begin must be called to start a feed, because
 * update and updateSignalStrength do nothing while it is inactive.
 */
package com.example.blankmod.client;

import java.util.UUID;

public final class VideoSignalState {
    /**
     * A loss shorter than 0.6 s reports INTERFERENCE, and one shorter than 1.6 s reports FROZEN.
     */
    private static final long INTERFERENCE_NANOS = 600_000_000L;
    private static final long FROZEN_NANOS = 1_600_000_000L;

    private UUID identity;
    private String name = "";
    private Viewport viewport = Viewport.FPV;
    private boolean active;
    private boolean online;
    private boolean destroyed;
    private double signalStrength = 1.0;
    /**
     * Zero means no loss is in progress; elapsedNanos reads zero as no elapsed time.
     */
    private long lossStartedNanos;

    public void begin(UUID identity, String name, Viewport viewport) {
        this.identity = identity;
        this.name = name;
        this.viewport = viewport;
        this.active = true;
        this.online = true;
        this.destroyed = false;
        this.signalStrength = 1.0;
        this.lossStartedNanos = 0L;
    }

    public void update(boolean online, boolean destroyed) {
        if (!active) {
            return;
        }
        if (online) {
            this.online = true;
            this.destroyed = false;
            this.lossStartedNanos = 0L;
            return;
        }
        // Only the first offline report after being online starts the timer; repeated reports keep
        // the original start.
        if (this.online || lossStartedNanos == 0L) {
            lossStartedNanos = System.nanoTime();
        }
        this.online = false;
        // Destroyed stays set until an online report or begin clears it.
        if (destroyed) {
            this.destroyed = true;
        }
    }

    /**
     * The viewport is left as it was; the next begin sets it again.
     */
    public void end() {
        active = false;
        online = false;
        destroyed = false;
        identity = null;
        name = "";
        signalStrength = 1.0;
        lossStartedNanos = 0L;
    }

    public void updateSignalStrength(double signalStrength) {
        if (!active) {
            return;
        }
        this.signalStrength = Math.clamp(signalStrength, 0.0, 1.0);
    }

    public Status status() {
        if (online) {
            return Status.ONLINE;
        }
        long elapsed = elapsedNanos();
        if (elapsed < INTERFERENCE_NANOS) {
            return Status.INTERFERENCE;
        }
        if (elapsed < FROZEN_NANOS) {
            return Status.FROZEN;
        }
        return destroyed ? Status.DEVICE_LOST : Status.SIGNAL_LOST;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isOnline() {
        return active && online;
    }

    public boolean isDestroyed() {
        return active && destroyed;
    }

    public double signalStrength() {
        return signalStrength;
    }

    /**
     * Zero at a strength of 0.35 or more, rising linearly to 1 at 0; for example, 0.175 gives 0.5.
     */
    public double interferenceAmount() {
        return Math.clamp((0.35 - signalStrength) / 0.35, 0.0, 1.0);
    }

    /**
     * Online quality comes from strength thresholds. Offline, quality follows the loss stages:
     * DEGRADED, then WEAK, then LOST.
     */
    public LinkQuality linkQuality() {
        if (isOnline()) {
            if (signalStrength <= 0.12) {
                return LinkQuality.WEAK;
            }
            if (signalStrength <= 0.35) {
                return LinkQuality.DEGRADED;
            }
            return LinkQuality.STABLE;
        }
        return switch (status()) {
            case ONLINE, SIGNAL_LOST, DEVICE_LOST -> LinkQuality.LOST;
            case INTERFERENCE -> LinkQuality.DEGRADED;
            case FROZEN -> LinkQuality.WEAK;
        };
    }

    public UUID identity() {
        return identity;
    }

    public String name() {
        return name;
    }

    public Viewport viewport() {
        return viewport;
    }

    public double lossSeconds() {
        return elapsedNanos() * 1.0e-9;
    }

    private long elapsedNanos() {
        // max(0) keeps the result from going negative if the clock reads below the start.
        return lossStartedNanos == 0L ? 0L : Math.max(0L, System.nanoTime() - lossStartedNanos);
    }

    public enum Status {
        ONLINE,
        INTERFERENCE,
        FROZEN,
        SIGNAL_LOST,
        DEVICE_LOST
    }

    public enum LinkQuality {
        STABLE,
        DEGRADED,
        WEAK,
        LOST
    }

    public enum Viewport {
        OBSERVATION_CAMERA,
        FPV
    }
}
