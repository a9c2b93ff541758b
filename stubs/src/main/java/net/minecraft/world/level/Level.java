// Stand-in for Minecraft 1.21.1's Level: block, block entity and entity storage, ray clipping, collisions, sounds and particles.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.util.*;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.CollisionContext;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    protected final Storage storage;
    private final DamageSources damageSources = new DamageSources();
    public final List<PlayedSound> playedSounds = new ArrayList<>();
    public final List<SpawnedParticle> particles = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide, Level shown) {
        this.dimension = dimension;
        this.isClientSide = clientSide;
        // A level made with another shares its storage, so a client level here mirrors its server
        // at once; Minecraft's client level has its own, filled by packets.
        this.storage = shown == null ? new Storage() : shown.storage;
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public boolean isClientSide() { return isClientSide; }
    public long getGameTime() { return storage.gameTime; }
    public DamageSources damageSources() { return damageSources; }
    public net.minecraft.core.RegistryAccess registryAccess() { return net.minecraft.core.RegistryAccess.BUILT_IN; }
    public abstract MinecraftServer getServer();
    public abstract List<? extends Player> players();
    /**
     * Fixed limits; Minecraft reads them from the dimension type.
     */
    public int getMinBuildHeight() { return -64; }
    public int getMaxBuildHeight() { return 320; }
    public boolean isOutsideBuildHeight(BlockPos pos) { return pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight(); }
    public boolean hasChunkAt(BlockPos pos) { return !isOutsideBuildHeight(pos); }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = storage.blocks.get(pos.immutable());
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    @Override
    public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        pos = pos.immutable();
        if (isOutsideBuildHeight(pos)) return false;
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) storage.blocks.remove(pos);
        else storage.blocks.put(pos, state);
        if (!state.isAir()) subLevelBlockSet.accept(this, pos);
        // Here onRemove runs only when the block changes, and both hooks also run on client
        // levels; Minecraft calls onRemove on any state change and both only server-side.
        if (old.getBlock() != state.getBlock()) old.onRemove(this, pos, state, false);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity existing = storage.blockEntities.get(pos);
            if (existing == null) {
                BlockEntity created = entityBlock.newBlockEntity(pos, state);
                if (created != null) setBlockEntity(created);
            } else {
                existing.setBlockState(state);
            }
        }
        state.onPlace(this, pos, old, false);
        // Only flag bit 1 is read: nothing is sent for bit 2 and neighbour shapes are never
        // updated, which Minecraft does unless bit 16 is set.
        if ((flags & 1) != 0) updateNeighborsAt(pos, state.getBlock());
        return true;
    }

    /** The client level shows the server's block entities, so there is nothing to send. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    public boolean destroyBlock(BlockPos pos, boolean drop) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        // Drops one item of the block itself instead of rolling its loot table, and, unlike
        // Minecraft, plays no break sound or particles.
        if (drop && !state.getBlock().properties().hasNoLootTable() && !state.getBlock().asItem().getDefaultInstance().isEmpty()) {
            Block.popResource(this, pos, new ItemStack(state.getBlock()));
        }
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public void updateNeighborsAt(BlockPos pos, Block block) {
        // Neighbours react at once in Direction.values() order; Minecraft queues these updates and
        // visits west, east, down, up, north, south.
        for (Direction direction : Direction.values()) {
            BlockPos neighbor = pos.relative(direction);
            getBlockState(neighbor).handleNeighborChanged(this, neighbor, block, pos, false);
        }
    }

    /**
     * Only the block's own output; Minecraft also passes through strong power when the block at
     * pos is a redstone conductor.
     */
    public int getSignal(BlockPos pos, Direction direction) { return getBlockState(pos).getSignal(this, pos, direction); }

    public boolean hasNeighborSignal(BlockPos pos) { return getBestNeighborSignal(pos) > 0; }

    public int getBestNeighborSignal(BlockPos pos) {
        int best = 0;
        for (Direction direction : Direction.values()) best = Math.max(best, getSignal(pos.relative(direction), direction));
        return best;
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return storage.blockEntities.get(pos.immutable()); }

    public void setBlockEntity(BlockEntity blockEntity) {
        BlockEntity old = storage.blockEntities.put(blockEntity.getBlockPos(), blockEntity);
        if (old != null && old != blockEntity) old.setRemoved();
        blockEntity.setLevel(this);
        blockEntity.clearRemoved();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity removed = storage.blockEntities.remove(pos.immutable());
        if (removed != null) removed.setRemoved();
    }

    public <T, C> T getCapability(net.neoforged.neoforge.capabilities.BlockCapability<T, C> capability, BlockPos pos, C context) {
        return capability.getCapability(this, pos, null, null, context);
    }

    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        storage.entities.put(entity.getId(), entity);
        return true;
    }

    public void removeEntity(Entity entity) { storage.entities.remove(entity.getId()); }

    public Entity getEntity(int id) { return storage.entities.get(id); }

    public List<Entity> getAllEntities() { return List.copyOf(storage.entities.values()); }

    public List<Entity> getEntities(Entity except, AABB box) { return getEntities(except, box, entity -> true); }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> predicate) {
        return getEntitiesOfClass(Entity.class, box, entity -> entity != except && predicate.test(entity));
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, entity -> true); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> result = new ArrayList<>();
        for (Entity entity : storage.entities.values()) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(box) && predicate.test(type.cast(entity))) {
                result.add(type.cast(entity));
            }
        }
        return result;
    }

    public List<AABB> getBlockCollisions(Entity entity, AABB box) {
        List<AABB> result = new ArrayList<>();
        CollisionContext context = entity == null ? CollisionContext.empty() : CollisionContext.of(entity);
        for (int x = Mth.floor(box.minX) - 1; x <= Mth.floor(box.maxX); x++) {
            for (int y = Mth.floor(box.minY) - 1; y <= Mth.floor(box.maxY); y++) {
                for (int z = Mth.floor(box.minZ) - 1; z <= Mth.floor(box.maxZ); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = getBlockState(pos);
                    if (state.isAir()) continue;
                    for (AABB part : state.getCollisionShape(this, pos, context).toAabbs()) {
                        AABB moved = part.move(pos);
                        if (moved.intersects(box)) result.add(moved);
                    }
                }
            }
        }
        return result;
    }

    public static BiConsumer<Level, BlockPos> subLevelBlockSet = (level, pos) -> {};
    public static SubLevelClip subLevelClip = (level, context, clip) -> clip.apply(context.getFrom(), context.getTo());

    public interface SubLevelClip { BlockHitResult clip(Level level, ClipContext context, BiFunction<Vec3, Vec3, BlockHitResult> clip); }

    public BlockHitResult clip(ClipContext context) { return subLevelClip.clip(this, context, (from, to) -> clip(context, from, to)); }

    private BlockHitResult clip(ClipContext context, Vec3 from, Vec3 to) {
        Vec3 delta = to.subtract(from);
        Vec3 back = from.subtract(to);
        if (delta.lengthSqr() < 1.0E-14D) return BlockHitResult.miss(to, Direction.getNearest(back), BlockPos.containing(to));
        int x = Mth.floor(from.x), y = Mth.floor(from.y), z = Mth.floor(from.z);
        int stepX = (int) Math.signum(delta.x), stepY = (int) Math.signum(delta.y), stepZ = (int) Math.signum(delta.z);
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : 1.0D / Math.abs(delta.x);
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : 1.0D / Math.abs(delta.y);
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : 1.0D / Math.abs(delta.z);
        double tMaxX = stepX == 0 ? Double.MAX_VALUE : tDeltaX * (stepX > 0 ? x + 1 - from.x : from.x - x);
        double tMaxY = stepY == 0 ? Double.MAX_VALUE : tDeltaY * (stepY > 0 ? y + 1 - from.y : from.y - y);
        double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : tDeltaZ * (stepZ > 0 ? z + 1 - from.z : from.z - z);
        while (true) {
            BlockHitResult hit = clipBlock(context, new BlockPos(x, y, z), from, to, delta);
            if (hit != null) return hit;
            if (tMaxX > 1.0D && tMaxY > 1.0D && tMaxZ > 1.0D) break;
            if (tMaxX < tMaxY && tMaxX < tMaxZ) {
                x += stepX;
                tMaxX += tDeltaX;
            } else if (tMaxY < tMaxZ) {
                y += stepY;
                tMaxY += tDeltaY;
            } else {
                z += stepZ;
                tMaxZ += tDeltaZ;
            }
        }
        return BlockHitResult.miss(to, Direction.getNearest(back.x, back.y, back.z), BlockPos.containing(to));
    }

    private BlockHitResult clipBlock(ClipContext context, BlockPos pos, Vec3 from, Vec3 to, Vec3 delta) {
        if (isOutsideBuildHeight(pos)) return null;
        BlockState state = getBlockState(pos);
        List<AABB> boxes = new ArrayList<>(context.getBlockShape(state, this, pos).toAabbs());
        FluidState fluid = state.getFluidState();
        // A picked fluid counts as a box of its own height; Minecraft's fluid shape is a full
        // block when a source has the same fluid above.
        if (context.canPick(fluid)) boxes.add(new AABB(0, 0, 0, 1, fluid.getOwnHeight(), 1));
        Vec3 best = null;
        AABB bestBox = null;
        for (AABB part : boxes) {
            AABB moved = part.move(pos);
            Vec3 point = moved.clip(from, to).orElse(null);
            if (point != null && (best == null || from.distanceToSqr(point) < from.distanceToSqr(best))) {
                best = point;
                bestBox = moved;
            }
        }
        if (best == null) return null;
        boolean inside = bestBox.inflate(-1.0E-7D).contains(from);
        return new BlockHitResult(best, inside ? Direction.getNearest(-delta.x, -delta.y, -delta.z) : face(bestBox, best, delta), pos, inside);
    }

    private static Direction face(AABB box, Vec3 point, Vec3 delta) {
        double epsilon = 1.0E-6D;
        if (delta.x > 0 && Math.abs(point.x - box.minX) < epsilon) return Direction.WEST;
        if (delta.x < 0 && Math.abs(point.x - box.maxX) < epsilon) return Direction.EAST;
        if (delta.y > 0 && Math.abs(point.y - box.minY) < epsilon) return Direction.DOWN;
        if (delta.y < 0 && Math.abs(point.y - box.maxY) < epsilon) return Direction.UP;
        if (delta.z > 0 && Math.abs(point.z - box.minZ) < epsilon) return Direction.NORTH;
        if (delta.z < 0 && Math.abs(point.z - box.maxZ) < epsilon) return Direction.SOUTH;
        return Direction.getNearest(-delta.x, -delta.y, -delta.z);
    }

    public Explosion explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(source, new Vec3(x, y, z), radius);
        explosions.add(explosion);
        double reach = radius * 2.0D;
        for (Entity entity : getEntities(source, new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach))) {
            double exposure = 1.0D - Math.sqrt(entity.distanceToSqr(x, y, z)) / reach;
            // Exposure e is not scaled by how much of the entity is visible through blocks, unlike
            // Minecraft, and nothing is knocked back; radius 2 gives reach 4, so an entity 2 away
            // gets e 0.5 and 0.75*3.5*4+1 = 11.5 damage.
            if (exposure > 0) entity.hurt(damageSources.explosion(source, source), (float) ((exposure * exposure + exposure) * 3.5D * reach + 1.0D));
        }
        return explosion;
    }

    public enum ExplosionInteraction { NONE, BLOCK, TNT }

    /**
     * Sounds and particles are only recorded in these lists; nothing reaches players.
     */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(new PlayedSound(except, new Vec3(x, y, z), sound, source, volume, pitch));
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new SpawnedParticle(particle, new Vec3(x, y, z), new Vec3(dx, dy, dz), 1));
    }

    public record PlayedSound(Player except, Vec3 position, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public record SpawnedParticle(ParticleOptions particle, Vec3 position, Vec3 motion, int count) {}

    protected static final class Storage {
        public final Map<BlockPos, BlockState> blocks = new HashMap<>();
        public final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
        public final Map<Integer, Entity> entities = new LinkedHashMap<>();
        public long gameTime;
    }
}
