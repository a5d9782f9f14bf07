// Stand-in for the loaders' mixin bootstrap: a java agent applying the mixin configs of fabric.mod.json to net/minecraft classes.
package net.fabricmc.loader.launch;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent implements ClassFileTransformer {
    private final IMixinTransformer transformer;
    private MixinAgent(IMixinTransformer transformer) { this.transformer = transformer; }
    public static void premain(String arguments, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        try (Reader reader = new InputStreamReader(
                ClassLoader.getSystemResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject mod = new JsonParser().parse(reader).getAsJsonObject();
            // Each entry is read with getAsString, so this stub accepts only plain config names,
            // while fabric.mod.json also allows an entry to be an object naming its config and
            // environment.
            for (JsonElement config : mod.getAsJsonArray("mixins")) { Mixins.addConfiguration(config.getAsString()); }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new MixinAgent(((AgentMixinService) MixinService.getService()).createTransformer()));
    }
    @Override public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        // Returning null tells the JVM to keep the class bytes unchanged, so classes outside
        // net/minecraft/ load unwoven even when a mixin targets them, unlike a loader, which
        // passes every class it loads through the mixin transformer.
        if (name == null || !name.startsWith("net/minecraft/")) { return null; }
        try {
            String className = name.replace('/', '.');
            return transformer.transformClassBytes(className, className, bytes);
        } catch (RuntimeException | Error failure) {
            // The JVM drops a transformer's exception silently, so show it before the class loads unwoven.
            failure.printStackTrace();
            throw failure;
        }
    }
}
