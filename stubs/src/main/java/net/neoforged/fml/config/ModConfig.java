// Stand-in for NeoForge 21.1's ModConfig: only its Type (which side a config file belongs to).
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type { CLIENT, SERVER }
}
