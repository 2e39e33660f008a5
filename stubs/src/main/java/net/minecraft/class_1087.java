// Stand-in for the game's BlockStateModel: a baked model known by the identifier it was read from,
// with the model file it was read from (null for the game's missing model).
package net.minecraft;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class class_1087 {
    /** The identifier of the game's missing model, baked for a model whose file can't be read. */
    public static final class_2960 MISSING = class_2960.method_60655("minecraft", "builtin/missing");
    private static final Logger LOGGER = LoggerFactory.getLogger("ModelLoader");

    private final class_2960 id;
    @Nullable private final String source;

    private class_1087(class_2960 id, @Nullable String source) {
        this.id = Objects.requireNonNull(id, "id");
        this.source = source;
    }

    /**
     * Reads the block model file of this identifier from the class path
     * ({@code assets/<namespace>/models/<path>.json}), as the game's model load does. A file that
     * is missing or is no JSON object is logged, and the missing model stands in for it.
     */
    public static class_1087 read(class_2960 id) {
        String file = "assets/" + id.method_12836() + "/models/" + id.method_12832() + ".json";
        try (InputStream in = ClassLoader.getSystemClassLoader().getResourceAsStream(file)) {
            if (in == null) throw new FileNotFoundException(file);
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return new class_1087(id, file);
        } catch (IOException | JsonParseException | IllegalStateException e) {
            LOGGER.warn("Unable to load model {}: {}", id, e.toString());
            return new class_1087(MISSING, null);
        }
    }

    public class_2960 id() { return id; }

    /** The model file this model was read from; null for the missing model. */
    @Nullable public String source() { return source; }

    @Override public String toString() { return id.toString(); }
}
