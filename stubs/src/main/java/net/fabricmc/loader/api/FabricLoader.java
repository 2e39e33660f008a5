// Stand-in for Fabric Loader's FabricLoader: gives a mod its config folder, "config" inside the
// run folder that the stand-in game chose (standin.ModLoader.setRunDir).
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import standin.ModLoader;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** The config folder of the run folder, made when missing. */
    public Path getConfigDir() {
        Path dir = ModLoader.runDir().resolve("config");
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return dir;
    }
}
