// Stand-in for NeoForge 21.1's FMLEnvironment: always the physical client.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
