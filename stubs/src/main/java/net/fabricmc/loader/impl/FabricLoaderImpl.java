// Stand-in of Fabric Loader (the real loader is not served here). It reads every fabric.mod.json on the
// class path, hands their mixin configs to the agent and calls their "client" entrypoints.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private final List<JsonObject> mods = new ArrayList<>();

    /**
     * Every fabric.mod.json on the class path counts, whatever its environment or dependencies
     * say; Fabric Loader skips mods that are not meant for the client.
     */
    private FabricLoaderImpl() {
        try {
            Enumeration<URL> urls = ClassLoader.getSystemClassLoader().getResources("fabric.mod.json");
            while (urls.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read fabric.mod.json", e);
        }
    }

    @Override
    public Path getGameDir() {
        return Paths.get(System.getProperty("fabric.gameDir", ".")).toAbsolutePath().normalize();
    }

    /** The mixin config names that the mods list (plain strings or objects with a "config" name). */
    public List<String> getMixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (JsonObject mod : mods) {
            if (!mod.has("mixins")) continue;
            for (JsonElement e : mod.getAsJsonArray("mixins")) {
                configs.add(e.isJsonPrimitive() ? e.getAsString() : e.getAsJsonObject().get("config").getAsString());
            }
        }
        return configs;
    }

    /** Creates and calls each mod's "client" entrypoints, in the order the mods were found. */
    public void invokeClientEntrypoints() {
        for (JsonObject mod : mods) {
            if (!mod.has("entrypoints") || !mod.getAsJsonObject("entrypoints").has("client")) continue;
            for (JsonElement e : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                String name = e.isJsonPrimitive() ? e.getAsString() : e.getAsJsonObject().get("value").getAsString();
                try {
                    // Only a class name with a no-argument constructor works here, while Fabric
                    // Loader also accepts Class::member values and language adapters.
                    Object entry = Class.forName(name).getDeclaredConstructor().newInstance();
                    ((ClientModInitializer) entry).onInitializeClient();
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException("Cannot start entrypoint " + name + " of " + mod.get("id"), ex);
                }
            }
        }
    }
}
