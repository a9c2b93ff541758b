// Stand-in for Minecraft 1.21.1's NumericTag: an immutable number tag (one class here for byte/short/int/long/float/double tags).
package net.minecraft.nbt;

public class NumericTag implements Tag {
    private final byte id;
    private final Number value;

    NumericTag(byte id, Number value) {
        this.id = id;
        this.value = value;
    }

    public Number getAsNumber() { return value; }
    @Override public byte getId() { return id; }
    @Override public NumericTag copy() { return this; }
    @Override public boolean equals(Object o) { return o instanceof NumericTag t && id == t.id && value.equals(t.value); }
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() { return value.toString(); }
}
