package com.example.blankmod;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Sable sub-levels: blocks in a plot of the same level, shown in the world by a pose. Positions outside plots are world positions. */
public final class CannonProjectileVelocityCompat {
    private CannonProjectileVelocityCompat() {
    }

    public static List<SableSpace> sableSpacesIntersecting(Level level, AABB worldBox) {
        return SubLevelContainer.getContainer(level).getIntersecting(worldBox).stream().map(SableSpace::new).toList();
    }

    public static SableSpace sableSpaceContainingPlotPosition(Level level, Vec3 position) {
        SubLevel subLevel = SubLevelContainer.getContainer(level).getSubLevelAt(position);
        return subLevel == null ? null : new SableSpace(subLevel);
    }

    public static SableSpace sableSpaceById(Level level, UUID id) {
        SubLevel subLevel = id == null ? null : SubLevelContainer.getContainer(level).getSubLevel(id);
        return subLevel == null ? null : new SableSpace(subLevel);
    }

    /** The id of the sub-level whose plot holds the position, or null in the world. */
    public static String sableStructureId(Level level, Vec3 position) {
        SubLevel subLevel = SubLevelContainer.getContainer(level).getSubLevelAt(position);
        return subLevel == null ? null : subLevel.getUniqueId().toString();
    }

    public static Vec3 projectToWorld(Level level, Vec3 position) {
        SubLevel subLevel = SubLevelContainer.getContainer(level).getSubLevelAt(position);
        return subLevel == null ? position : subLevel.toWorld(position);
    }

    /** Turns a direction given at position by the pose of the sub-level holding that position. */
    public static Vec3 projectVectorToWorld(Level level, Vec3 position, Vec3 vector) {
        SubLevel subLevel = SubLevelContainer.getContainer(level).getSubLevelAt(position);
        return subLevel == null ? vector : subLevel.toWorldVector(vector);
    }

    /** One sub-level. Local means plot coordinates; localBounds is null while it holds no blocks. */
    public record SableSpace(SubLevel subLevel) {
        public UUID id() {
            return subLevel.getUniqueId();
        }

        public AABB localBounds() {
            return subLevel.getPlotBounds();
        }

        public Vec3 localToWorld(Vec3 local) {
            return subLevel.toWorld(local);
        }

        public Level localLevel() {
            return subLevel.getLevel();
        }

        public BlockEntity blockEntityAtLocal(BlockPos pos) {
            return subLevel.plotContains(pos) ? subLevel.getLevel().getBlockEntity(pos) : null;
        }
    }
}
