package com.example.blankmod.client;

import com.example.blankmod.ModParticles;

import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

/** Mist a sprayer blows out of Agent Mandarin. The particle itself is GAPS section 9. */
public final class AgentMandarinMistParticle {
    private AgentMandarinMistParticle() {
    }

    public static void register(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(ModParticles.AGENT_MANDARIN_MIST.get(), sprites -> (type, level, x, y, z, dx, dy, dz) -> {
            throw new UnsupportedOperationException("GAPS section 9");
        });
    }
}
