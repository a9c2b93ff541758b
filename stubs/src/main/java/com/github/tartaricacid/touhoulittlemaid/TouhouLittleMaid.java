// Stand-in for Touhou Little Maid's mod class: registers the maid content and loads other mods' @LittleMaidExtension classes.
package com.github.tartaricacid.touhoulittlemaid;

import com.github.tartaricacid.touhoulittlemaid.api.*;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.github.tartaricacid.touhoulittlemaid.init.InitSounds;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.neoforged.bus.api.IEventBus;

public final class TouhouLittleMaid {
    public static final String MOD_ID = "touhou_little_maid";
    private static final String MARK = "L" + LittleMaidExtension.class.getName().replace('.', '/') + ";";

    public static void init(IEventBus modBus, ClassLoader loader, Collection<Path> roots) {
        InitSounds.SOUNDS.register(modBus);
        TreeSet<String> names = new TreeSet<>();
        for (Path root : roots) {
            try (FileSystem jar = Files.isDirectory(root) ? null : FileSystems.newFileSystem(root);
                 Stream<Path> files = Files.walk(jar == null ? root : jar.getPath("/"))) {
                Path base = jar == null ? root : jar.getPath("/");
                for (Path file : (Iterable<Path>) files::iterator) {
                    String rel = base.relativize(file).toString().replace('\\', '/');
                    if (rel.endsWith(".class") && new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains(MARK)) {
                        names.add(rel.substring(0, rel.length() - 6).replace('/', '.'));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        TaskManager manager = new TaskManager();
        for (String name : names) {
            try {
                Class<?> type = Class.forName(name, false, loader);
                if (type.isAnnotationPresent(LittleMaidExtension.class) && ILittleMaid.class.isAssignableFrom(type)) {
                    ((ILittleMaid) type.getDeclaredConstructor().newInstance()).addMaidTask(manager);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot load maid extension " + name, e);
            }
        }
    }
}
