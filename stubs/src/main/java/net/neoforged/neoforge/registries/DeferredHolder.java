// Stand-in for NeoForge 21.1's DeferredHolder: a registry entry by key, resolved once the registry holds it.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    private R value;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    @SuppressWarnings("unchecked")
    @Override
    public R value() {
        if (value == null) {
            Registry<R> registry = (Registry<R>) BuiltInRegistries.REGISTRY.get(key.registry());
            value = registry == null ? null : registry.get(key.location());
            // A missing registry also ends in this NullPointerException here, whereas NeoForge
            // throws IllegalStateException for that case.
            if (value == null) throw new NullPointerException("Trying to access unbound value: " + key);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() { return (T) value(); }
}
