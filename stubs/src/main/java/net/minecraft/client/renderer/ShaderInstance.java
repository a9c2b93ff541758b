// Stand-in for Minecraft 1.21.1's ShaderInstance: reads a core shader's json and sources (vanilla's are not here); no GL program, so no uniforms.
package net.minecraft.client.renderer;

import com.google.gson.*;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.io.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance {
    public ShaderInstance(ResourceProvider provider, ResourceLocation name, VertexFormat format) throws IOException {
        read(provider, name, "shaders/core/");
    }

    static void read(ResourceProvider provider, ResourceLocation name, String directory) throws IOException {
        String text = source(provider, name, directory + "%s.json");
        if (text == null) return;
        JsonObject json = JsonParser.parseString(text).getAsJsonObject();
        for (String type : new String[] {"vertex", "fragment"})
            source(provider, ResourceLocation.parse(json.get(type).getAsString()), directory + "%s." + type.charAt(0) + "sh");
    }

    static String source(ResourceProvider provider, ResourceLocation name, String path) throws IOException {
        // Vanilla-namespace files give null and are not read, unlike Minecraft, which loads them.
        if (name.getNamespace().equals("minecraft")) return null;
        try (InputStream in = provider.open(ResourceLocation.fromNamespaceAndPath(name.getNamespace(), path.formatted(name.getPath())))) {
            return new String(in.readAllBytes());
        }
    }

    public void setSampler(String name, Object texture) {}
    /**
     * Always null, where Minecraft returns the named uniform when the shader declares it.
     */
    public Uniform getUniform(String name) { return null; }
}
