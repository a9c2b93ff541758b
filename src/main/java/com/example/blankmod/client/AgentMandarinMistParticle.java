/*
 * Client particle for the sprayer's Agent Mandarin mist. It is a translucent sprite particle whose
 * velocity is set to exactly the dx, dy, dz the server sent, so the mist keeps the direction and
 * speed the sprayer gave it.
 */
package com.example.blankmod.client;

import com.example.blankmod.ModParticles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

/** Mist a sprayer blows out of Agent Mandarin, moving as the sprayer blew it. */
public class AgentMandarinMistParticle extends TextureSheetParticle {
    AgentMandarinMistParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz, SpriteSet sprites) {
        super(level, x, y, z);
        // Picks one random sprite from the set once; the sprite does not change with age.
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
        // The sprite set is loaded for this particle type, and the provider builds each particle
        // from it with the sent motion.
        event.registerSpriteSet(ModParticles.AGENT_MANDARIN_MIST.get(), sprites -> (type, level, x, y, z, dx, dy, dz) ->
                new AgentMandarinMistParticle(level, x, y, z, dx, dy, dz, sprites));
    }
}
