// Stand-in of Fabric Loader's Mixin start (the real loader is not served here): a Java agent that applies the
// mods' mixin configs with the real Mixin library, as the loader does when the game starts.
package net.fabricmc.loader.impl.launch;

import java.io.PrintStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.extensibility.IMixinConfig;
import org.spongepowered.asm.mixin.extensibility.IMixinErrorHandler;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

import net.fabricmc.loader.impl.FabricLoaderImpl;

/**
 * {@code -javaagent:astrion-stubs.jar}: before the game's main class runs, adds the mixin configs that every
 * {@code fabric.mod.json} on the class path lists, makes Mixin prepare them at once (so a bad config stops
 * the start), then hands each class the JVM loads to Mixin's transformer.
 *
 * <p>Any Mixin failure (a config that cannot be read, a mixin or target class that is missing, an injector
 * that finds no target while {@code defaultRequire} asks for one) is printed on stderr and stops the JVM with
 * exit code 1, since the JVM would otherwise swallow it and load the class unchanged.
 */
public final class MixinAgent {
    /** The process's stderr, kept before a test runner replaces System.err. */
    static final PrintStream ERR = System.err;

    /** Classes Mixin never targets here: the JDK, the libraries, the loader itself. */
    private static final List<String> SKIPPED = List.of("java/", "javax/", "jdk/", "sun/", "com/sun/",
            "org/spongepowered/", "org/objectweb/asm/", "com/google/", "org/lwjgl/", "org/joml/",
            "org/junit/", "org/opentest4j/", "org/apiguardian/", "org/apache/maven/", "net/fabricmc/loader/");
    private static final String SYNTHETIC = "org/spongepowered/asm/synthetic/";

    private static IMixinTransformer transformer;
    private static Method defineClass;
    private static final Set<String> defined = ConcurrentHashMap.newKeySet();

    private MixinAgent() {
    }

    /**
     * Fabric Loader applies mixins from its own Knot class loader, but here the JVM calls this
     * agent entry before the game's main class, so all Mixin setup happens in start.
     */
    public static void premain(String args, Instrumentation inst) {
        try {
            start(inst);
        } catch (Throwable t) {
            fail("Mixin could not start", t);
        }
    }

    private static void start(Instrumentation inst) throws ReflectiveOperationException {
        // Mixin's generated classes (the Args of @ModifyArgs) are defined into the loader of their user.
        inst.redefineModule(Object.class.getModule(), Set.of(), Map.of(),
                Map.of("java.lang", Set.of(MixinAgent.class.getModule())), Set.of(), Map.of());
        defineClass = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
        defineClass.setAccessible(true);

        // A mixin whose target class is missing is an error here, not a warning.
        System.setProperty("mixin.debug.strict.targets", "true");
        MixinBootstrap.init();
        AgentMixinService service = (AgentMixinService) MixinService.getService();
        Mixins.registerErrorHandlerClass(Strict.class.getName());

        List<String> configs = FabricLoaderImpl.INSTANCE.getMixinConfigs();
        for (String config : configs) Mixins.addConfiguration(config);
        AgentMixinService.gotoPhase(Phase.INIT);
        AgentMixinService.gotoPhase(Phase.DEFAULT);
        transformer = service.transformerFactory().createTransformer();

        // Select and prepare every config now, through a class no mixin targets, so a bad one fails here.
        transformer.transformClass(MixinEnvironment.getCurrentEnvironment(), MixinAgent.class.getName() + "$Prepare", new ClassNode());
        if (AgentMixinService.errorLogged) {
            throw new IllegalStateException("Mixin reported errors while preparing " + configs + " (see above)");
        }
        inst.addTransformer(new Transformer());
        service.getLogger("Astrion loader").info("Mixin configs {} ready", configs);
    }

    /** Prints what went wrong on stderr and stops the JVM: a mod whose mixins fail must not start. */
    static void fail(String what, Throwable t) {
        synchronized (ERR) {
            ERR.println("[Astrion loader/FATAL] " + what + ": " + t);
            t.printStackTrace(ERR);
            ERR.println("[Astrion loader/FATAL] Stopping: the mods' mixins could not be applied.");
            ERR.flush();
        }
        Runtime.getRuntime().halt(1);
    }

    /** Hands classes to Mixin; the JVM would swallow its exceptions, so any of them stops the run. */
    private static final class Transformer implements ClassFileTransformer {
        @Override
        public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
            // Unlike Knot, which transforms only the classes it loads itself, this sees every
            // class the JVM defines; it leaves alone classes of the bootstrap loader, classes with
            // no name and retransforms.
            if (loader == null || name == null || redefined != null) return null;
            for (String prefix : SKIPPED) if (name.startsWith(prefix)) return null;
            try {
                String dotted = name.replace('/', '.');
                byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
                if (out == null || out == bytes) return null;
                defineSynthetic(loader, out);
                return out;
            } catch (Throwable t) {
                fail("Mixin failed to transform " + name.replace('/', '.'), t);
                return null;
            }
        }

        /** Defines the classes Mixin generated for this class (Args subclasses) before the class can use them. */
        private static void defineSynthetic(ClassLoader loader, byte[] out) throws ReflectiveOperationException {
            ClassReader reader = new ClassReader(out);
            char[] buf = new char[reader.getMaxStringLength()];
            for (int i = 1; i < reader.getItemCount(); i++) {
                int at = reader.getItem(i);
                if (at <= 0 || out[at - 1] != 7) continue; // CONSTANT_Class
                String ref = reader.readUTF8(at, buf);
                if (!ref.startsWith(SYNTHETIC) || !defined.add(ref)) continue;
                String dotted = ref.replace('/', '.');
                byte[] generated = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), dotted);
                if (generated == null) throw new IllegalStateException("Mixin did not generate " + dotted);
                defineClass.invoke(loader, dotted, generated, 0, generated.length);
            }
        }
    }

    /** Makes every prepare or apply error fatal, whether or not its config says "required". */
    public static final class Strict implements IMixinErrorHandler {
        @Override
        public ErrorAction onPrepareError(IMixinConfig config, Throwable t, IMixinInfo mixin, ErrorAction action) {
            return ErrorAction.ERROR;
        }

        @Override
        public ErrorAction onApplyError(String target, Throwable t, IMixinInfo mixin, ErrorAction action) {
            return ErrorAction.ERROR;
        }
    }
}
