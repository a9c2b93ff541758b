// Stand-in for Minecraft 1.21.1's NumericTag: an immutable number tag (int, long, float and double).
package net.minecraft.nbt;

public record NumericTag(byte getId, Number getAsNumber) implements Tag {
    @Override public NumericTag copy() { return this; }
}
