// Stand-in for NeoForge 21.1's ModConfigSpec: values that hold their defaults (no file).
package net.neoforged.neoforge.common;

import java.util.List;
import java.util.function.*;
import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    public static class Builder {
        /**
         * Ignores path, min and max and always returns the default; NeoForge reads the value from
         * the config file and keeps it within the range.
         */
        public IntValue defineInRange(String path, int defaultValue, int min, int max) { return new IntValue(defaultValue); }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Supplier<T> newElementSupplier,
                                                            Predicate<Object> elementValidator) {
            return new ConfigValue<>(List.copyOf(defaultValue));
        }

        public ModConfigSpec build() { return new ModConfigSpec(); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final T value;

        ConfigValue(T defaultValue) { this.value = defaultValue; }

        @Override public T get() { return value; }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int defaultValue) { super(defaultValue); }
    }
}
