// Stand-in for NeoForge 21.1's IConfigSpec: a config specification registered by a mod.
package net.neoforged.fml.config;

public interface IConfigSpec {
}
