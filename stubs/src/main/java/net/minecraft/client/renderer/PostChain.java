// Stand-in for Minecraft 1.21.1's PostChain: reads a post-effect json, its named targets and the programs of its passes; runs nothing.
package net.minecraft.client.renderer;

import com.google.gson.*;
import com.mojang.blaze3d.pipeline.*;
import java.io.*;
import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class PostChain {
    private final Map<String, RenderTarget> customRenderTargets = new HashMap<>();

    public PostChain(RenderTarget screenTarget, ResourceLocation name) throws IOException {
        ResourceProvider resourceProvider = new ResourceProvider() {};
        JsonObject json = JsonParser.parseString(ShaderInstance.source(resourceProvider, name, "%s")).getAsJsonObject();
        customRenderTargets.put("minecraft:main", screenTarget);
        if (json.has("targets")) for (JsonElement target : json.getAsJsonArray("targets")) {
            JsonObject t = target.isJsonObject() ? target.getAsJsonObject() : null;
            customRenderTargets.put(t == null ? target.getAsString() : t.get("name").getAsString(), new TextureTarget(
                    t != null && t.has("width") ? t.get("width").getAsInt() : screenTarget.width,
                    t != null && t.has("height") ? t.get("height").getAsInt() : screenTarget.height, true, false));
        }
        // Passes are read only to check their programs and targets; none is built, where Minecraft
        // creates a pass for each.
        if (json.has("passes")) for (JsonElement pass : json.getAsJsonArray("passes")) {
            ShaderInstance.read(resourceProvider, ResourceLocation.parse(pass.getAsJsonObject().get("name").getAsString()), "shaders/program/");
            for (String key : new String[] {"intarget", "outtarget"}) {
                String target = pass.getAsJsonObject().get(key).getAsString();
                if (!customRenderTargets.containsKey(target)) throw new IOException("Target '" + target + "' does not exist in " + name);
            }
        }
    }

    /**
     * The main target gives null here, while Minecraft's getTempTarget returns the screen target
     * for it.
     */
    public RenderTarget getTempTarget(String name) { return name.equals("minecraft:main") ? null : customRenderTargets.get(name); }
}
