// Stand-in for Minecraft 1.21.1's ResourceProvider: opens a resource of the classpath's assets.
package net.minecraft.server.packs.resources;

import java.io.*;
import net.minecraft.resources.ResourceLocation;

public interface ResourceProvider {
    default InputStream open(ResourceLocation location) throws IOException {
        InputStream in = ResourceProvider.class.getResourceAsStream("/assets/" + location.getNamespace() + "/" + location.getPath());
        if (in == null) throw new FileNotFoundException(location.toString());
        return in;
    }
}
