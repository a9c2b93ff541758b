/*
 * Registers the mod's two particle types, the Agent Mandarin mist and the lava spray flame.
 */
package com.example.blankmod;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(Registries.PARTICLE_TYPE, BlankMod.MOD_ID);

    /**
     * false leaves overrideLimiter off, so the client's usual particle limits and distance culling
     * apply to both types.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> AGENT_MANDARIN_MIST =
            PARTICLES.register("agent_mandarin_mist", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> LAVA_SPRAY_FLAME =
            PARTICLES.register("lava_spray_flame", () -> new SimpleParticleType(false));

    private ModParticles() {
    }
}
