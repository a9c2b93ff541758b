package com.example.blankmod.client;

import com.example.blankmod.ModParticles;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

/** Mist a sprayer blows out of Agent Mandarin, moving as the sprayer blew it. */
public class AgentMandarinMistParticle extends Particle {
    AgentMandarinMistParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
        super(level, x, y, z);
        xd = dx;
        yd = dy;
        zd = dz;
    }

    public static void register(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(ModParticles.AGENT_MANDARIN_MIST.get(), sprites -> (type, level, x, y, z, dx, dy, dz) ->
                new AgentMandarinMistParticle(level, x, y, z, dx, dy, dz));
    }
}
