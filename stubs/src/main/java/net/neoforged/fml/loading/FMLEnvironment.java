// Stand-in for NeoForge 21.1's FMLEnvironment: the stand-in always runs the physical client.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
