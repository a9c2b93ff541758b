// Stand-in for Minecraft 1.21.1's Language: the translations of every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

public class Language {
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    /**
     * This merges en_us.json from every namespace on the classpath, with a later file replacing a
     * duplicate key; vanilla's default instance reads only the minecraft namespace's file.
     */
    private Language() {
        try {
            for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                URI uri = url.toURI();
                try (FileSystem jar = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()) : null;
                     Stream<Path> namespaces = Files.list(Path.of(uri))) {
                    for (Path lang : (Iterable<Path>) namespaces.map(p -> p.resolve("lang/en_us.json")).filter(Files::exists)::iterator)
                        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(Files.readString(lang)).getAsJsonObject().entrySet())
                            table.put(e.getKey(), e.getValue().getAsString().replaceAll("%(\\d+\\$)?[\\d.]*[df]", "%$1s"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read the language files", e);
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    public String getOrDefault(String key) { return table.getOrDefault(key, key); }
}
