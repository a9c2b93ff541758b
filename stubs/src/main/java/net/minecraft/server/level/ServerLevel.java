// Stand-in for Minecraft 1.21.1's ServerLevel: the server's level; ticks time, entities and block entities.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.BooleanSupplier;
import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false, null);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> result = new ArrayList<>();
        for (Entity entity : storage.entities.values()) if (entity instanceof ServerPlayer player) result.add(player);
        return result;
    }

    public Entity getEntity(UUID id) {
        for (Entity entity : storage.entities.values()) if (entity.getUUID().equals(id)) return entity;
        return null;
    }

    public void tick(BooleanSupplier hasTimeLeft) {
        storage.gameTime++;
        for (Entity entity : List.copyOf(storage.entities.values())) {
            if (!entity.isRemoved() && !entity.isPassenger()) tickEntity(entity);
        }
        for (BlockEntity blockEntity : List.copyOf(storage.blockEntities.values())) {
            if (!blockEntity.isRemoved()) tickBlockEntity(blockEntity);
        }
    }

    private void tickEntity(Entity entity) {
        if (NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity)).isCanceled()) return;
        entity.tick();
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        for (Entity passenger : entity.getPassengers()) {
            if (passenger.isRemoved()) continue;
            passenger.setPos(entity.getX(), entity.getY() + entity.getPassengersRidingOffset(), entity.getZ());
            tickEntity(passenger);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
        BlockState state = getBlockState(blockEntity.getBlockPos());
        if (!(state.getBlock() instanceof EntityBlock block)) return;
        BlockEntityTicker<T> ticker = block.getTicker(this, state, (net.minecraft.world.level.block.entity.BlockEntityType<T>) blockEntity.getType());
        if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
    }

    /**
     * Returns count, unlike Minecraft, which returns how many players were sent the particles;
     * here the particles are recorded, and they are drawn on the client level only when count is
     * 0.
     */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
                                                          double dx, double dy, double dz, double speed) {
        particles.add(new SpawnedParticle(particle, new Vec3(x, y, z), new Vec3(dx, dy, dz), count));
        var clientLevel = Minecraft.getInstance().level;
        if (clientLevel != null && count == 0) clientLevel.addParticle(particle, x, y, z, dx * speed, dy * speed, dz * speed);
        return count;
    }
}
