package com.example.blankmod.client;

import com.example.blankmod.ModParticles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

/** Flame a sprayer blows out of lava: a spray particle like the mist, with its own particle type. */
public class LavaSprayFlameParticle extends AgentMandarinMistParticle {
    LavaSprayFlameParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz, SpriteSet sprites) {
        super(level, x, y, z, dx, dy, dz, sprites);
    }

    public static void register(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(ModParticles.LAVA_SPRAY_FLAME.get(), sprites -> (type, level, x, y, z, dx, dy, dz) ->
                new LavaSprayFlameParticle(level, x, y, z, dx, dy, dz, sprites));
    }
}
