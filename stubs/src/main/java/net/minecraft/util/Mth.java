// Stand-in for Minecraft 1.21.1's Mth: the game's math helpers (exact trig).
package net.minecraft.util;

public class Mth {
    public static final float DEG_TO_RAD = (float) Math.PI / 180.0F;

    /**
     * This stub uses exact Math.sin and Math.cos, unlike vanilla, which reads a 65536-entry lookup
     * table, so results can differ slightly.
     */
    public static float sin(float value) { return (float) Math.sin(value); }
    public static float cos(float value) { return (float) Math.cos(value); }
    public static int floor(double value) { return (int) Math.floor(value); }
    public static int ceil(double value) { return (int) Math.ceil(value); }
    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }
    public static double lerp(double delta, double start, double end) { return start + delta * (end - start); }

    public static float wrapDegrees(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }

    public static float approachDegrees(float current, float target, float step) {
        float diff = wrapDegrees(target - current);
        return current + Math.clamp(diff, -Math.abs(step), Math.abs(step));
    }

    public static float nextFloat(RandomSource random, float min, float max) {
        return min >= max ? min : random.nextFloat() * (max - min) + min;
    }
}
