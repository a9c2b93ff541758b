// Stand-in for Sable's SubLevel: blocks in a plot far out in the same level, placed in the world by a pose.
package dev.ryanhcode.sable.sublevel;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import org.joml.*;

public final class SubLevel {
    public static final int PLOT_SIZE = 1024, PLOT_X = 16_000_000, PLOT_Z = 16_000_000;
    private final UUID id = UUID.randomUUID();
    private final Level level;
    private final int plot;
    private final Vector3d position = new Vector3d(), rotationPoint;
    private final Quaterniond orientation = new Quaterniond();
    private AABB plotBounds;

    public SubLevel(Level level, int plot, Vec3 position, Quaterniondc orientation) {
        this.level = level;
        this.plot = plot;
        BlockPos c = getPlotCenter();
        rotationPoint = new Vector3d(c.getX() + 0.5, c.getY(), c.getZ() + 0.5);
        setPose(position, orientation);
    }

    public UUID getUniqueId() { return id; }
    public Level getLevel() { return level; }
    public BlockPos getPlotCenter() { return new BlockPos(PLOT_X + plot * PLOT_SIZE + PLOT_SIZE / 2, 64, PLOT_Z + PLOT_SIZE / 2); }

    public static int plotAt(double x, double z) {
        return z < PLOT_Z || z >= PLOT_Z + PLOT_SIZE || x < PLOT_X ? -1 : (int) ((x - PLOT_X) / PLOT_SIZE);
    }

    public boolean plotContains(BlockPos pos) { return plotAt(pos.getX(), pos.getZ()) == plot; }

    public void setPose(Vec3 pos, Quaterniondc rotation) {
        position.set(pos.x, pos.y, pos.z);
        orientation.set(rotation).normalize();
    }

    public void setBlock(BlockPos pos, BlockState state) {
        if (!plotContains(pos)) throw new IllegalArgumentException(pos + " is outside plot " + plot);
        level.setBlock(pos, state, 3);
    }

    public void grow(BlockPos pos) {
        AABB box = new AABB(pos);
        plotBounds = plotBounds == null ? box : plotBounds.minmax(box);
    }

    public AABB getPlotBounds() { return plotBounds; }

    public AABB getWorldBounds() {
        AABB b = plotBounds, out = null;
        for (int i = 0; b != null && i < 8; i++) {
            Vec3 c = toWorld(new Vec3((i & 1) == 0 ? b.minX : b.maxX, (i & 2) == 0 ? b.minY : b.maxY, (i & 4) == 0 ? b.minZ : b.maxZ));
            out = out == null ? new AABB(c, c) : out.minmax(new AABB(c, c));
        }
        return out;
    }

    public Vec3 toWorld(Vec3 p) { return vec(orientation.transform(joml(p).sub(rotationPoint)).add(position)); }
    public Vec3 toLocal(Vec3 p) { return vec(orientation.transformInverse(joml(p).sub(position)).add(rotationPoint)); }
    public Vec3 toWorldVector(Vec3 p) { return vec(orientation.transform(joml(p))); }

    private static Vector3d joml(Vec3 p) { return new Vector3d(p.x, p.y, p.z); }
    private static Vec3 vec(Vector3d v) { return new Vec3(v.x, v.y, v.z); }
}
