// Stand-in for NeoForge 21.1's loader: finds, constructs and subscribes the mods and fires the loading events.
package standin.loader;

import com.github.tartaricacid.touhoulittlemaid.TouhouLittleMaid;
import java.io.*;
import java.lang.annotation.Annotation;
import java.lang.reflect.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.*;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.*;

public final class ModLoader {
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;", SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";
    private static final List<String> ORDER = List.of("sound_event", "fluid_type", "fluid", "block", "entity_type", "item",
            "block_entity_type", "particle_type", "menu", "recipe_serializer", "trigger_type", "creative_mode_tab");
    private static final Map<String, ModContainer> MODS = new LinkedHashMap<>();
    private static final List<Found> FOUND = new ArrayList<>();
    private static final ClassLoader LOADER = ModLoader.class.getClassLoader();
    private static boolean loaded;

    private record Found(AnnotationNode annotation, String className) {}

    public static synchronized Map<String, ModContainer> load() {
        if (loaded) return MODS;
        loaded = true;
        BuiltInRegistries.bootStrap();
        try {
            for (URL url : ModsToml.find()) loadFile(url);
        } catch (IOException | ReflectiveOperationException | URISyntaxException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        TouhouLittleMaid.init(MODS.get("touhou_little_maid").getEventBus());
        Objects.requireNonNull(NeoForgeRegistries.FLUID_TYPES);
        List<Registry<?>> registries = new ArrayList<>();
        BuiltInRegistries.REGISTRY.forEach(registries::add);
        registries.sort(Comparator.comparingInt(r -> {
            int i = ORDER.indexOf(r.key().location().getPath());
            return i < 0 ? ORDER.size() : i;
        }));
        for (Registry<?> r : registries) post(new RegisterEvent(r.key(), r));
        post(new RegisterCapabilitiesEvent());
        post(new FMLCommonSetupEvent());
        // Client setup and the client registration events below always fire, as on a physical
        // client, while a dedicated server under NeoForge skips them.
        post(new FMLClientSetupEvent());
        post(new RegisterPayloadHandlersEvent());
        post(new RegisterKeyMappingsEvent());
        post(new EntityRenderersEvent.RegisterRenderers());
        post(new RegisterMenuScreensEvent());
        post(new RegisterParticleProvidersEvent());
        post(new ModelEvent.RegisterAdditional());
        post(new RegisterShadersEvent());
        return MODS;
    }

    public static <T extends Event> T post(T event) {
        // Each bus receives the event in turn on this thread, and queued work runs right after,
        // while NeoForge dispatches parallel events such as common setup to mods on worker
        // threads.
        for (ModContainer m : MODS.values()) m.getEventBus().post(event);
        if (event instanceof ParallelDispatchEvent p) p.runEnqueuedWork();
        return event;
    }

    public static void printRegistered(PrintStream out) {
        for (Registry<?> r : BuiltInRegistries.REGISTRY) {
            List<String> ids = r.keySet().stream().filter(id -> MODS.containsKey(id.getNamespace())).map(Object::toString).sorted().toList();
            if (!ids.isEmpty()) out.println(r.key().location() + " (" + ids.size() + "): " + String.join(", ", ids));
        }
    }

    private static ModContainer container(String modId) {
        ModContainer container = new ModContainer(modId, BusBuilder.builder().markerType(IModBusEvent.class).build());
        ModList.get().add(container);
        return container;
    }

    private static void loadFile(URL toml) throws IOException, ReflectiveOperationException, URISyntaxException {
        List<String> ids = new ArrayList<>();
        for (Map<String, String> m : ModsToml.read(toml).getOrDefault("mods", List.of())) ids.add(m.get("modId"));
        for (String id : ids) MODS.put(id, container(id));
        List<Found> found = new ArrayList<>();
        URI uri = toml.toURI();
        if (uri.getScheme().equals("jar")) {
            try (FileSystem fs = FileSystems.newFileSystem(uri, Map.of())) { scan(fs.getPath("/"), found); }
        } else {
            scan(Path.of(uri).getParent().getParent(), found);
        }
        FOUND.addAll(found);
        for (Found f : found)
            if (f.annotation.desc.equals(MOD) && ids.contains(value(f.annotation, "value"))) construct(f.className, MODS.get(value(f.annotation, "value")));
        for (Found f : found) if (f.annotation.desc.equals(SUBSCRIBER)) subscribe(f.className, f.annotation, ids);
    }

    private static void scan(Path root, List<Found> found) throws IOException {
        List<Path> classes;
        try (Stream<Path> s = Files.walk(root)) { classes = s.filter(p -> p.toString().endsWith(".class")).toList(); }
        for (Path p : classes) {
            ClassNode node = new ClassNode();
            new ClassReader(Files.readAllBytes(p)).accept(node, ClassReader.SKIP_CODE);
            if (node.visibleAnnotations != null)
                for (AnnotationNode a : node.visibleAnnotations) found.add(new Found(a, node.name.replace('/', '.')));
        }
    }

    public static List<String> annotatedClasses(Class<? extends Annotation> type) {
        return FOUND.stream().filter(f -> f.annotation.desc.equals("L" + type.getName().replace('.', '/') + ";")).map(Found::className).toList();
    }

    private static Object value(AnnotationNode annotation, String name) {
        if (annotation.values != null) {
            for (int i = 0; i < annotation.values.size(); i += 2) if (annotation.values.get(i).equals(name)) return annotation.values.get(i + 1);
        }
        return null;
    }

    private static void construct(String className, ModContainer container) throws ReflectiveOperationException {
        Constructor<?> ctor = Class.forName(className, true, LOADER).getDeclaredConstructors()[0];
        Class<?>[] types = ctor.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++)
            args[i] = types[i] == IEventBus.class ? container.getEventBus() : types[i] == Dist.class ? Dist.CLIENT : container;
        ctor.setAccessible(true);
        try {
            ctor.newInstance(args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
        }
    }

    @SuppressWarnings("unchecked")
    private static void subscribe(String className, AnnotationNode annotation, List<String> ids) throws ClassNotFoundException {
        List<String[]> dists = (List<String[]>) value(annotation, "value");
        if (dists != null && dists.stream().noneMatch(d -> d[1].equals("CLIENT"))) return;
        String modId = (String) value(annotation, "modid");
        if (modId == null || modId.isEmpty()) modId = ids.get(0);
        String[] bus = (String[]) value(annotation, "bus");
        if (!ids.contains(modId)) return;
        IEventBus target = bus != null && bus[1].equals("MOD") ? MODS.get(modId).getEventBus() : NeoForge.EVENT_BUS;
        target.register(Class.forName(className, true, LOADER));
    }
}
