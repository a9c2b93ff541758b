// Stand-in for Minecraft 1.21.1's Direction: the six block faces.
package net.minecraft.core;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public enum Direction {
    DOWN(0, 1, -1, Axis.Y, new Vec3i(0, -1, 0)),
    UP(1, 0, -1, Axis.Y, new Vec3i(0, 1, 0)),
    NORTH(2, 3, 2, Axis.Z, new Vec3i(0, 0, -1)),
    SOUTH(3, 2, 0, Axis.Z, new Vec3i(0, 0, 1)),
    WEST(4, 5, 1, Axis.X, new Vec3i(-1, 0, 0)),
    EAST(5, 4, 3, Axis.X, new Vec3i(1, 0, 0));

    private final int opposite;
    private final int data2d;
    private final Axis axis;
    private final Vec3i normal;

    Direction(int data3d, int opposite, int data2d, Axis axis, Vec3i normal) {
        this.opposite = opposite;
        this.data2d = data2d;
        this.axis = axis;
        this.normal = normal;
    }

    public Vec3i getNormal() { return normal; }
    public int getStepX() { return normal.getX(); }
    public int getStepY() { return normal.getY(); }
    public int getStepZ() { return normal.getZ(); }
    public Direction getOpposite() { return values()[opposite]; }
    public float toYRot() { return (data2d & 3) * 90; }

    public Direction getClockWise() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    public Direction getCounterClockWise() { return getClockWise().getOpposite(); }

    public static Direction from2DDataValue(int value) {
        for (Direction direction : values()) {
            // floorMod maps -1 to EAST; the game's absolute remainder maps it to WEST.
            if (direction.axis != Axis.Y && direction.data2d == Math.floorMod(value, 4)) return direction;
        }
        return NORTH;
    }

    public static Direction fromYRot(double yaw) { return from2DDataValue(Mth.floor(yaw / 90.0D + 0.5D) & 3); }

    public static Direction getNearest(double x, double y, double z) {
        Direction best = NORTH;
        // A zero vector gives DOWN here; the game starts at Float.MIN_VALUE and gives NORTH.
        double bestDot = -Double.MAX_VALUE;
        for (Direction direction : values()) {
            double dot = x * direction.normal.getX() + y * direction.normal.getY() + z * direction.normal.getZ();
            if (dot > bestDot) {
                bestDot = dot;
                best = direction;
            }
        }
        return best;
    }

    public static Direction getNearest(Vec3 vector) { return getNearest(vector.x, vector.y, vector.z); }

    /**
     * Horizontal facing always leads here; the game ranks by look angle and can lead vertically.
     */
    public static Direction[] orderedByNearest(net.minecraft.world.entity.Entity entity) {
        Direction horizontal = fromYRot(entity.getYRot());
        Direction vertical = entity.getXRot() < 0 ? UP : DOWN;
        return new Direction[] {horizontal, vertical, horizontal.getClockWise(), vertical.getOpposite(),
                horizontal.getCounterClockWise(), horizontal.getOpposite()};
    }

    public enum Axis { X, Y, Z }
}
