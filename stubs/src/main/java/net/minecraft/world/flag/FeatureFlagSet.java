// Stand-in for Minecraft 1.21.1's FeatureFlagSet: the enabled features (all of them here).
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    static final FeatureFlagSet ALL = new FeatureFlagSet();

    private FeatureFlagSet() {}
}
