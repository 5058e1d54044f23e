// Stand-in for Fabric Loader: reads each fabric.mod.json on the class path and creates the
// entrypoint classes it names, once per entrypoint key.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;

public final class FabricLoaderImpl {
    private static final Map<String, List<Object>> ENTRYPOINTS = new HashMap<>();
    private static List<JsonObject> mods;

    private FabricLoaderImpl() {
    }

    /** The parsed metadata of every mod on the class path. */
    public static synchronized List<JsonObject> mods() {
        if (mods == null) {
            mods = new ArrayList<>();
            try {
                for (URL url : Collections.list(FabricLoaderImpl.class.getClassLoader().getResources("fabric.mod.json"))) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return mods;
    }

    /** Runs every "client" entrypoint; returns the mod ids, which are also their asset namespaces. */
    public static List<String> startClient() {
        for (ClientModInitializer initializer : getEntrypoints("client", ClientModInitializer.class)) {
            initializer.onInitializeClient();
        }
        List<String> ids = new ArrayList<>();
        mods().forEach(mod -> ids.add(mod.get("id").getAsString()));
        return ids;
    }

    public static synchronized <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<Object> created = ENTRYPOINTS.get(key);
        if (created == null) {
            created = new ArrayList<>();
            for (JsonObject mod : mods()) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(key)) continue;
                for (JsonElement entry : entrypoints.getAsJsonArray(key)) {
                    String className = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                    try {
                        // Only a plain class name with a no-argument constructor works in this
                        // stub, and the object form's "adapter" key is ignored; Fabric's default
                        // language adapter also accepts "Class::field" and "Class::method" values.
                        created.add(Class.forName(className).getDeclaredConstructor().newInstance());
                    } catch (ReflectiveOperationException e) {
                        // Fabric reports this failure as an EntrypointException, not an
                        // IllegalStateException.
                        throw new IllegalStateException("Could not create entrypoint " + className + " of mod " + mod.get("id"), e);
                    }
                }
            }
            ENTRYPOINTS.put(key, created);
        }
        List<T> typed = new ArrayList<>();
        for (Object entrypoint : created) typed.add(type.cast(entrypoint));
        return typed;
    }
}
