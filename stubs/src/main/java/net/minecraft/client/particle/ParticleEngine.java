// Stand-in for Minecraft 1.21.1's ParticleEngine: the particle providers and the particles made.
package net.minecraft.client.particle;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.*;

public class ParticleEngine {
    public final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    public final List<Particle> particles = new ArrayList<>();

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        // Hands the provider an empty sprite set, where Minecraft fills it with the type's sprites
        // on resource reload.
        providers.put(type, registration.create(new SpriteSet() {}));
    }

    public <T extends ParticleOptions> Particle createParticle(T options, double x, double y, double z, double xd, double yd, double zd) {
        var provider = (ParticleProvider<T>) providers.get(options.getType());
        var particle = provider == null ? null : provider.createParticle(options, Minecraft.getInstance().level, x, y, z, xd, yd, zd);
        if (particle != null) particles.add(particle);
        return particle;
    }

    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
