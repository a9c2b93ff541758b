package com.example.blankmod.client;

import com.example.blankmod.SoundWheelNetworking.HeExplosionPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;

/** A heard HE explosion: its sound once it has come this far, and its blast wave as a spreading ring of poofs. */
public final class HeExplosionClient {
    private HeExplosionClient() {
    }

    public static void accept(HeExplosionPayload wave) {
        ClientLevel level = Minecraft.getInstance().level;
        Vec3 at = wave.origin();
        // Already scaled by distance, so it does not fade again.
        Minecraft.getInstance().getSoundManager().playDelayed(new SimpleSoundInstance(ResourceLocation.withDefaultNamespace(wave.flak()
                ? "entity.firework_rocket.large_blast" : "entity.generic.explode"), SoundSource.BLOCKS, wave.volume(), wave.pitch(),
                level.random, false, 0, SoundInstance.Attenuation.NONE, at.x, at.y, at.z, false), wave.delayTicks());
        // A poof's friction (0.9) stops it after about ten times its first speed; two per block of the last ring.
        for (int i = 0, points = 8 + (int) wave.blastRadius() * 12; i < points; i++) {
            double angle = i * 2 * Math.PI / points;
            level.addParticle(ParticleTypes.POOF, at.x, at.y, at.z, Math.cos(angle) * wave.blastRadius() / 10, 0, Math.sin(angle) * wave.blastRadius() / 10);
        }
    }
}
