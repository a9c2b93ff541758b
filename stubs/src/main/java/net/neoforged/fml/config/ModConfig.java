// Stand-in for NeoForge 21.1's ModConfig: only its Type (the side of a config file).
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type { CLIENT, SERVER }
}
