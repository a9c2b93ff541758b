// Stand-in for NeoForge 21.1's loader: the Java agent that applies mixins with the real Mixin library.
package standin.loader;

import java.io.*;
import java.lang.instrument.*;
import java.net.*;
import java.security.*;
import java.util.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.*;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

public final class MixinAgent implements ClassFileTransformer {
    private static final String[] SKIP = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/", "com/google/", "standin/", "net/jodah/", "io/netty/"};
    private static final List<String> CONFIGS = new ArrayList<>();
    private static IMixinTransformerFactory factory;
    private static IConsumer<Phase> phases;
    private static IMixinTransformer transformer;
    private final ThreadLocal<Boolean> busy = ThreadLocal.withInitial(() -> false);

    public static void premain(String args, Instrumentation inst) throws IOException {
        if (System.getProperty("log4j2.loggerContextFactory") == null)
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        System.setProperty("mixin.service", Service.class.getName());
        MixinBootstrap.init();
        for (URL url : ModsToml.find())
            for (Map<String, String> m : ModsToml.read(url).getOrDefault("mixins", List.of())) CONFIGS.add(m.get("config"));
        CONFIGS.forEach(Mixins::addConfiguration);
        // This goes straight to the DEFAULT phase, while a normal Mixin launch passes through
        // PREINIT and INIT first.
        phases.accept(Phase.DEFAULT);
        transformer = factory.createTransformer();
        inst.addTransformer(new MixinAgent());
    }

    public static boolean isActive() { return transformer != null; }

    public static List<String> configs() { return CONFIGS; }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (name == null || redefined != null || busy.get()) return null;
        for (String s : SKIP) if (name.startsWith(s)) return null;
        busy.set(true);
        try {
            String dotted = name.replace('/', '.');
            byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
            return out == bytes ? null : out;
        } catch (Throwable t) {
            System.err.println("[mixin] failed to transform " + name);
            t.printStackTrace();
            return null;
        } finally {
            busy.set(false);
        }
    }

    public static final class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
        private static final ClassLoader LOADER = ClassLoader.getSystemClassLoader();
        @Override public String getName() { return "StandIn"; }
        @Override public boolean isValid() { return true; }
        @Override public void offer(IMixinInternal internal) {
            super.offer(internal);
            if (internal instanceof IMixinTransformerFactory f) factory = f;
        }
        @Override public IClassProvider getClassProvider() { return this; }
        @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
        @Override public ITransformerProvider getTransformerProvider() { return null; }
        @Override public IClassTracker getClassTracker() { return null; }
        @Override public IMixinAuditTrail getAuditTrail() { return null; }
        @Override public Collection<String> getPlatformAgents() { return List.of(Side.class.getName()); }
        @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
        @Override public InputStream getResourceAsStream(String name) { return LOADER.getResourceAsStream(name); }
        @Override protected ILogger createLogger(String name) {
            return new LoggerAdapterConsole(name) {
                // Only WARN, ERROR and FATAL messages get through, so Mixin's info and debug
                // output is dropped, while NeoForge hands it to Log4j, which filters it by its own
                // configuration.
                @Override public void log(Level level, String message, Object... params) { if (level.compareTo(Level.WARN) <= 0) super.log(level, message, params); }
            };
        }
        @Override public URL[] getClassPath() { return new URL[0]; }
        @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
        @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, LOADER); }
        @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }
        @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
        @Override public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException, IOException { return getClassNode(name); }
        @Override public ClassNode getClassNode(String name, boolean transform, int flags) throws ClassNotFoundException, IOException {
            try (InputStream in = LOADER.getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (in == null) throw new ClassNotFoundException(name);
                ClassNode node = new ClassNode();
                new ClassReader(in.readAllBytes()).accept(node, flags);
                return node;
            }
        }
    }

    public static final class Side extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {
        @Override public void init() {}
        /**
         * This is always the client side, while NeoForge reports the side of the dist that is
         * running.
         */
        @Override public String getSideName() { return "CLIENT"; }
        @Override public Collection<IContainerHandle> getMixinContainers() { return null; }
        @Override public void wire(Phase phase, IConsumer<Phase> consumer) { phases = consumer; }
        @Override public void unwire() {}
    }

    public static final class Properties implements IGlobalPropertyService {
        private record Key(String name) implements IPropertyKey {}
        private final Map<IPropertyKey, Object> values = new HashMap<>();
        @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
        @Override public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
        @Override public void setProperty(IPropertyKey key, Object value) { values.put(key, value); }
        @SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey key, T def) { return (T) values.getOrDefault(key, def); }
        @Override public String getPropertyString(IPropertyKey key, String def) { return Objects.toString(values.get(key), def); }
    }
}
