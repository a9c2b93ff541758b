package com.example.blankmod.client;

import com.example.blankmod.ModParticles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

/** Flame a sprayer blows out of lava, moving as the sprayer blew it. */
public class LavaSprayFlameParticle extends Particle {
    LavaSprayFlameParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
        super(level, x, y, z);
        xd = dx;
        yd = dy;
        zd = dz;
    }

    public static void register(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(ModParticles.LAVA_SPRAY_FLAME.get(), sprites -> (type, level, x, y, z, dx, dy, dz) ->
                new LavaSprayFlameParticle(level, x, y, z, dx, dy, dz));
    }
}
