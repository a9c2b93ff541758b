package com.example.blankmod.client;

import com.example.blankmod.ModParticles;

import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

/** Flame a sprayer blows out of lava. The particle itself is GAPS section 9. */
public final class LavaSprayFlameParticle {
    private LavaSprayFlameParticle() {
    }

    public static void register(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(ModParticles.LAVA_SPRAY_FLAME.get(), sprites -> (type, level, x, y, z, dx, dy, dz) -> {
            throw new UnsupportedOperationException("GAPS section 9");
        });
    }
}
