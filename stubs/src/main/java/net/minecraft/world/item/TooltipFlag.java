// Stand-in for Minecraft 1.21.1's TooltipFlag: the kind of tooltip asked for.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
