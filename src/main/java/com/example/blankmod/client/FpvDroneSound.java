/*
 * Keeps one looping motor sound on the drone being flown: ensurePlaying starts a new instance
 * unless the held one is for that drone and still active, and each tick moves it to the drone and
 * stops it once the drone is removed or no longer viewed.
 */
package com.example.blankmod.client;

import com.example.blankmod.FpvDroneEntity;
import com.example.blankmod.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundSource;

/** The flown drone's looping motor sound, stopped when it is gone or no longer flown. */
public final class FpvDroneSound extends AbstractTickableSoundInstance {
    /**
     * The last started instance; passing another drone replaces it here without stopping the old
     * one, which stops itself in its own tick.
     */
    private static FpvDroneSound playing;
    private final FpvDroneEntity drone;

    private FpvDroneSound(FpvDroneEntity drone) {
        super(ModSounds.FPV_DRONE_MOTOR.get(), SoundSource.NEUTRAL, drone.getRandom());
        this.drone = drone;
        looping = true;
        // Places the sound at the drone before the sound manager first plays it.
        tick();
    }

    public static void ensurePlaying(FpvDroneEntity drone) {
        if (playing != null && playing.drone == drone && Minecraft.getInstance().getSoundManager().isActive(playing)) return;
        playing = new FpvDroneSound(drone);
        Minecraft.getInstance().getSoundManager().play(playing);
    }

    @Override
    public void tick() {
        if (drone.isRemoved() || !FpvClient.isViewingFrom(drone)) stop();
        x = drone.getX();
        y = drone.getY();
        z = drone.getZ();
    }
}
