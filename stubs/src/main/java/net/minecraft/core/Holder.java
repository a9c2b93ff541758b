// Stand-in for Minecraft 1.21.1's Holder: a reference to a (registered) value.
package net.minecraft.core;

public interface Holder<T> {
    T value();

    record Direct<T>(T value) implements Holder<T> {}
}
