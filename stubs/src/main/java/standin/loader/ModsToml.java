// Stand-in for NeoForge 21.1's loader: reads neoforge.mods.toml (tables, [[arrays]], one-line key = value).
package standin.loader;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;

public final class ModsToml {
    public static List<URL> find() throws IOException {
        return Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml"));
    }

    public static Map<String, List<Map<String, String>>> read(URL url) throws IOException {
        Map<String, List<Map<String, String>>> out = new HashMap<>();
        Map<String, String> current = new HashMap<>();
        String text;
        try (InputStream in = url.openStream()) { text = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
        boolean inString = false;
        for (String raw : text.split("\r?\n")) {
            String line = raw.strip();
            if (inString) { inString = !(line.contains("'''") || line.contains("\"\"\"")); continue; }
            int eq = line.indexOf('=');
            if (line.startsWith("[")) {
                List<Map<String, String>> list = out.computeIfAbsent(line.replaceAll("[\\[\\]\\s]", ""), k -> new ArrayList<>());
                if (line.startsWith("[[") || list.isEmpty()) list.add(new HashMap<>());
                current = list.get(list.size() - 1);
            } else if (eq > 0 && !line.startsWith("#")) {
                String value = line.substring(eq + 1).strip();
                char q = value.isEmpty() ? ' ' : value.charAt(0);
                // A value opening a multi-line string keeps only its first line, quotes included,
                // and the following lines are dropped, where TOML keeps the whole string.
                if (value.startsWith("'''") || value.startsWith("\"\"\"")) inString = value.indexOf(value.substring(0, 3), 3) < 0;
                else if (q == '"' || q == '\'') value = value.substring(1, Math.max(1, value.indexOf(q, 1)));
                else if (value.contains("#")) value = value.substring(0, value.indexOf('#')).strip();
                // Every value stays raw text, so arrays and inline tables are not parsed.
                current.put(line.substring(0, eq).strip(), value);
            }
        }
        return out;
    }
}
