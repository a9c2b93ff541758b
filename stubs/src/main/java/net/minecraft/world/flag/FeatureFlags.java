// Stand-in for Minecraft 1.21.1's FeatureFlags.
package net.minecraft.world.flag;

public final class FeatureFlags {
    public static final FeatureFlagSet DEFAULT_FLAGS = FeatureFlagSet.ALL;

    private FeatureFlags() {}
}
