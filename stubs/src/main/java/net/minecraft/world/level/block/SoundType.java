// Stand-in for Minecraft 1.21.1's SoundType: a block's sound group (no sound output here).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType STONE = new SoundType();
    public static final SoundType GLASS = new SoundType();
}
