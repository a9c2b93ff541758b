// Stand-in for Minecraft 1.21.1's ClientLevel: the client's view of the integrated server's level (same blocks, entities and time).
package net.minecraft.client.multiplayer;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final Minecraft minecraft;

    public ClientLevel(Minecraft minecraft, ServerLevel shown) {
        super(shown.dimension(), true, shown);
        this.minecraft = minecraft;
    }

    public Iterable<Entity> entitiesForRendering() {
        List<Entity> entities = new ArrayList<>(getAllEntities());
        if (minecraft.player != null) entities.replaceAll(e -> e == minecraft.player.mirrored() ? minecraft.player : e);
        return entities;
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        super.addParticle(particle, x, y, z, dx, dy, dz);
        minecraft.particleEngine.createParticle(particle, x, y, z, dx, dy, dz);
    }

    @Override
    public MinecraftServer getServer() { return null; }

    /**
     * Holds only the local player, or nothing, unlike Minecraft, whose list holds every client
     * player entity in the level.
     */
    @Override
    public List<? extends Player> players() { return minecraft.player == null ? List.of() : List.of(minecraft.player); }
}
