// Stand-in for NeoForge 21.1's FluidType: a fluid type (no properties kept).
package net.neoforged.neoforge.fluids;

public class FluidType {
    public FluidType(Properties properties) {}

    public static final class Properties {
        public static Properties create() { return new Properties(); }

        public Properties density(int density) { return this; }
        public Properties viscosity(int viscosity) { return this; }
    }
}
