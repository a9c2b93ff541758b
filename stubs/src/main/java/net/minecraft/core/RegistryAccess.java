// Stand-in for Minecraft 1.21.1's RegistryAccess: the registries handed to save/load code (the built-in ones here).
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess BUILT_IN = new RegistryAccess() {};
}
