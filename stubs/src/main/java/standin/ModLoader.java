// Stand-in for the part of Fabric Loader that starts mods: reads every fabric.mod.json on the
// class path and runs the entrypoints it names, and holds the run folder of the game.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class ModLoader {
    private static volatile Path runDir =
            Path.of(System.getProperty("standin.runDir", "")).toAbsolutePath();

    private ModLoader() {
    }

    /** Sets the folder the game runs in; FabricLoader's config folder is "config" inside it. */
    public static void setRunDir(Path dir) {
        runDir = dir.toAbsolutePath();
    }

    /** The run folder: as set, else the system property standin.runDir, else the working directory. */
    public static Path runDir() {
        return runDir;
    }

    /** Every fabric.mod.json on the class path, parsed, in class path order. */
    static List<JsonObject> modFiles() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            Enumeration<URL> urls = ClassLoader.getSystemResources("fabric.mod.json");
            while (urls.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mods;
    }

    /** The "id" of each fabric.mod.json found. */
    public static List<String> modIds() {
        List<String> ids = new ArrayList<>();
        for (JsonObject mod : modFiles()) {
            ids.add(mod.get("id").getAsString());
        }
        return ids;
    }

    /**
     * Runs the entrypoints under {@code key} ("main" or "client") of every mod, in file order:
     * each class is made by its no-arg constructor and its onInitialize() or onInitializeClient()
     * is called.
     */
    public static void runEntrypoints(String key) {
        for (JsonObject mod : modFiles()) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) {
                continue;
            }
            JsonArray entries = entrypoints.getAsJsonArray(key);
            for (JsonElement entry : entries) {
                String className = entry.isJsonObject()
                        ? entry.getAsJsonObject().get("value").getAsString()
                        : entry.getAsString();
                Object instance = newInstance(className);
                if (key.equals("client")) {
                    if (!(instance instanceof ClientModInitializer client)) {
                        throw new IllegalStateException(className + " is not a ClientModInitializer");
                    }
                    client.onInitializeClient();
                } else {
                    if (!(instance instanceof ModInitializer main)) {
                        throw new IllegalStateException(className + " is not a ModInitializer");
                    }
                    main.onInitialize();
                }
            }
        }
    }

    private static Object newInstance(String className) {
        try {
            return Class.forName(className, true, ClassLoader.getSystemClassLoader())
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make entrypoint " + className, e);
        }
    }
}
