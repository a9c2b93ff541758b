// Stand-in for Minecraft 1.21.1's TagKey: a named tag whose members are read from data/<ns>/tags/<registry>/<path>.json on the classpath.
package net.minecraft.tags;

import com.google.gson.*;
import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<String, Set<ResourceLocation>> MEMBERS = new ConcurrentHashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    public boolean contains(ResourceLocation id) {
        return id != null && members(registry.location().getPath(), location, new HashSet<>()).contains(id);
    }

    private static Set<ResourceLocation> members(String folder, ResourceLocation tag, Set<ResourceLocation> visiting) {
        String file = "data/" + tag.getNamespace() + "/tags/" + folder + "/" + tag.getPath() + ".json";
        Set<ResourceLocation> cached = MEMBERS.get(file);
        if (cached != null || !visiting.add(tag)) return cached == null ? Set.of() : cached;
        Set<ResourceLocation> result = new HashSet<>();
        try {
            Enumeration<URL> urls = TagKey.class.getClassLoader().getResources(file);
            while (urls.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    // Merges every matching file and ignores replace and required, so optional
                    // entries always count, unlike Minecraft, where replace drops earlier files
                    // and a missing optional entry is skipped.
                    for (JsonElement value : json.getAsJsonArray("values")) {
                        String entry = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                        if (entry.startsWith("#")) result.addAll(members(folder, ResourceLocation.parse(entry.substring(1)), visiting));
                        else result.add(ResourceLocation.parse(entry));
                    }
                }
            }
        } catch (IOException exception) {
            throw new IllegalStateException("Cannot read tag " + file, exception);
        }
        MEMBERS.put(file, result);
        return result;
    }
}
