// Stand-in for the game's MutableText: a literal or a translation key, with one formatting.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class class_5250 implements class_2561 {
    private static Map<String, String> language;
    private final String content;
    private final boolean translatable;
    private class_124 formatting;

    class_5250(String content, boolean translatable) {
        this.content = content;
        this.translatable = translatable;
    }

    /**
     * Replaces the single stored formatting, unlike the game, where each formatting call adds to
     * the style, so bold followed by a colour keeps both.
     */
    public class_5250 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    public class_124 formatting() { return formatting; }

    /** The translation key, or null for a literal. */
    public String key() { return translatable ? content : null; }

    @Override public String getString() { return translatable ? language().getOrDefault(content, content) : content; }

    @Override public String toString() { return getString(); }

    /**
     * Equality and hashCode ignore formatting, unlike the game's text, whose equality includes
     * style and siblings.
     */
    @Override public boolean equals(Object o) {
        return o instanceof class_5250 t && t.translatable == translatable && t.content.equals(content);
    }
    @Override public int hashCode() { return content.hashCode(); }

    /** The en_us.json of every mod on the class path, as the game's language does. */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            try {
                for (String ns : standin.ModLoader.modIds()) {
                    Enumeration<URL> files = ClassLoader.getSystemClassLoader().getResources("assets/" + ns + "/lang/en_us.json");
                    while (files.hasMoreElements()) read(files.nextElement());
                }
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException("Cannot read the language files", e);
            }
        }
        return language;
    }

    private static void read(URL url) throws java.io.IOException {
        try (var in = url.openStream(); var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            json.entrySet().forEach(e -> language.putIfAbsent(e.getKey(), e.getValue().getAsString()));
        }
    }
}
