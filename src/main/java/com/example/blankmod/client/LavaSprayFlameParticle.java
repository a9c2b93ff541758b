package com.example.blankmod.client;

import com.example.blankmod.ModParticles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

/** Flame a sprayer blows out of lava, moving as the sprayer blew it. */
public class LavaSprayFlameParticle extends TextureSheetParticle {
    LavaSprayFlameParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz, SpriteSet sprites) {
        super(level, x, y, z);
        pickSprite(sprites);
        xd = dx;
        yd = dy;
        zd = dz;
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    public static void register(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(ModParticles.LAVA_SPRAY_FLAME.get(), sprites -> (type, level, x, y, z, dx, dy, dz) ->
                new LavaSprayFlameParticle(level, x, y, z, dx, dy, dz, sprites));
    }
}
