// Stand-in for Minecraft 1.21.1's ParticleTypes: the vanilla particle type the mod uses.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public final class ParticleTypes {
    public static final SimpleParticleType POOF =
            Registry.register(BuiltInRegistries.PARTICLE_TYPE, "minecraft:poof", new SimpleParticleType(false));

    private ParticleTypes() {}

    public static void bootStrap() {}
}
