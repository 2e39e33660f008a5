/*
 * Loads server settings from a properties file in the Fabric config folder into the public static
 * fields, using reflection so that each such field is one entry. The static initializer records
 * each field's initial value as its default. load copies those defaults, overlays whatever the
 * file parses to, and only then writes the result into the fields. When the file is absent, load
 * writes it with the defaults instead. On the client, updateFromPayload overwrites the same fields
 * directly from the server's payload, without going through the file or the defaults map.
 */
package com.obtenex.betterfurnacesandchests.config;

import com.obtenex.betterfurnacesandchests.BetterFurnacesAndChests;
import com.obtenex.betterfurnacesandchests.network.ConfigSyncPayload;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Server config, read from better-furnaces-and-chests.properties in the config folder and sent to
 * each joining player (ConfigSyncPayload). Every public static field below is one entry: its key
 * is the lower-case field name and its initial value is the default.
 */
public class ModServerConfig {
    private static final String FILE_NAME = "better-furnaces-and-chests.properties";

    // --- Chests ---
    public static int IRON_CHEST_ROWS = 6;
    public static float IRON_CHEST_HARDNESS = 3.0f;
    public static boolean IRON_CHEST_REQUIRES_AXE = false;
    public static int IRON_CHEST_AXE_TIER = 1;
    /**
     * Row entries are recognised by the _ROWS suffix and are capped at MAX_ROWS_CAPACITY only when
     * read from the file by parse. The defaults here and the values from updateFromPayload are not
     * capped.
     */
    public static int GOLD_CHEST_ROWS = 9;
    public static float GOLD_CHEST_HARDNESS = 4.0f;
    public static boolean GOLD_CHEST_REQUIRES_AXE = false;
    public static int GOLD_CHEST_AXE_TIER = 2;
    public static int DIAMOND_CHEST_ROWS = 12;
    public static float DIAMOND_CHEST_HARDNESS = 5.0f;
    public static boolean DIAMOND_CHEST_REQUIRES_AXE = false;
    public static int DIAMOND_CHEST_AXE_TIER = 3;
    public static int NETHERITE_CHEST_ROWS = 15;
    public static float NETHERITE_CHEST_HARDNESS = 6.0f;
    public static boolean NETHERITE_CHEST_REQUIRES_AXE = false;
    public static int NETHERITE_CHEST_AXE_TIER = 4;

    // --- Furnaces ---
    public static double IRON_FURNACE_SPEED = 1.25;
    public static float IRON_FURNACE_HARDNESS = 4.0f;
    public static boolean IRON_FURNACE_REQUIRES_PICKAXE = true;
    public static int IRON_FURNACE_PICKAXE_TIER = 0;
    public static int IRON_FURNACE_ITEMS_CONSUMED = 1;
    public static int IRON_FURNACE_OUTPUT_MULTIPLIER = 1;
    public static double GOLD_FURNACE_SPEED = 1.5;
    public static float GOLD_FURNACE_HARDNESS = 5.0f;
    public static boolean GOLD_FURNACE_REQUIRES_PICKAXE = true;
    public static int GOLD_FURNACE_PICKAXE_TIER = 1;
    public static int GOLD_FURNACE_ITEMS_CONSUMED = 1;
    public static int GOLD_FURNACE_OUTPUT_MULTIPLIER = 1;
    public static double DIAMOND_FURNACE_SPEED = 2.0;
    public static float DIAMOND_FURNACE_HARDNESS = 6.0f;
    public static boolean DIAMOND_FURNACE_REQUIRES_PICKAXE = true;
    public static int DIAMOND_FURNACE_PICKAXE_TIER = 2;
    public static int DIAMOND_FURNACE_ITEMS_CONSUMED = 1;
    public static int DIAMOND_FURNACE_OUTPUT_MULTIPLIER = 1;
    public static double NETHERITE_FURNACE_SPEED = 3.0;
    public static float NETHERITE_FURNACE_HARDNESS = 7.0f;
    public static boolean NETHERITE_FURNACE_REQUIRES_PICKAXE = true;
    public static int NETHERITE_FURNACE_PICKAXE_TIER = 3;
    public static int NETHERITE_FURNACE_ITEMS_CONSUMED = 1;
    public static int NETHERITE_FURNACE_OUTPUT_MULTIPLIER = 1;

    // --- Hopper filters ---
    public static boolean IRON_CHEST_ENABLE_INPUT_FILTER = true;
    public static boolean IRON_CHEST_ENABLE_OUTPUT_FILTER = true;
    public static boolean GOLD_CHEST_ENABLE_INPUT_FILTER = true;
    public static boolean GOLD_CHEST_ENABLE_OUTPUT_FILTER = true;
    public static boolean DIAMOND_CHEST_ENABLE_INPUT_FILTER = true;
    public static boolean DIAMOND_CHEST_ENABLE_OUTPUT_FILTER = true;
    public static boolean NETHERITE_CHEST_ENABLE_INPUT_FILTER = true;
    public static boolean NETHERITE_CHEST_ENABLE_OUTPUT_FILTER = true;
    public static boolean ENABLE_CHEST_FILTERING = true;

    // The entries in declaration order, each with the default it held at class load.
    private static final Map<Field, Object> DEFAULTS = new LinkedHashMap<>();

    static {
        // Static initializers run in textual order, so this block sees every entry's initial value
        // only for fields declared above it. An entry declared below this block would be recorded
        // as 0, false or null.
        try {
            for (Field field : ModServerConfig.class.getDeclaredFields()) {
                int mods = field.getModifiers();
                // Only public, static, non-final fields count as entries, which leaves out
                // FILE_NAME and DEFAULTS. parse handles int, float and double, and reads any other
                // entry type as a boolean.
                if (Modifier.isPublic(mods) && Modifier.isStatic(mods) && !Modifier.isFinal(mods)) {
                    // Passing a null receiver is how a static field is read. Primitive values come
                    // back boxed, for example Integer 6 for IRON_CHEST_ROWS.
                    DEFAULTS.put(field, field.get(null));
                }
            }
        } catch (IllegalAccessException e) {
            // Wrapped unchecked so that a failure aborts class initialization rather than leaving
            // DEFAULTS partly filled.
            throw new IllegalStateException(e);
        }
    }

    private ModServerConfig() {}

    /** Loads the config file at start, writing it with every default when it is missing. */
    public static void registerConfigs() {
        load();
    }

    /** Re-reads the config file; called by the data reload listener. */
    public static void reloadConfigs() {
        load();
    }

    private static Path configFile() {
        // The file lives directly in the loader's config directory, under the fixed name
        // FILE_NAME.
        return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    }

    /**
     * Every entry starts from its default, so a key missing from the file (or malformed) reads as
     * its default. The fields are set together at the end, after the whole file is parsed.
     */
    private static void load() {
        // Starts from the defaults, not from the current field values. A key deleted from the file
        // between two reloads therefore reverts to its default instead of keeping the previous
        // value.
        Map<Field, Object> values = new LinkedHashMap<>(DEFAULTS);
        Path file = configFile();

        // Only existence is checked here. A missing file is written with the defaults, and values
        // stays as the plain defaults.
        if (Files.notExists(file)) {
            writeDefaults(file);
        } else {
            Properties props = new Properties();
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                props.load(reader);
            } catch (IOException | IllegalArgumentException e) {
                BetterFurnacesAndChests.LOGGER.error("Could not read {}, using defaults", file, e);
                // Drops anything read before the failure, so an unreadable file falls back
                // entirely to defaults rather than to a partial mix.
                props.clear();
            }
            for (Field field : DEFAULTS.keySet()) {
                String key = key(field);
                String text = props.getProperty(key);
                // A key absent from the file keeps the default already copied into values.
                if (text == null) continue;
                try {
                    // Properties keeps trailing spaces in values, so the trim lets
                    // "iron_chest_rows=6 " still parse as 6.
                    values.put(field, parse(field, text.trim()));
                } catch (IllegalArgumentException e) {
                    BetterFurnacesAndChests.LOGGER.warn("Malformed config entry {}={} in {}, keeping default {}",
                            key, text, file, DEFAULTS.get(field));
                }
            }
        }
        // Fields change only after every entry has parsed, so no field is updated while a later
        // entry is still being read.
        apply(values);
    }

    private static String key(Field field) {
        return field.getName().toLowerCase(Locale.ROOT);
    }

    /**
     * Parses one entry by its field's type. A row count above MAX_ROWS_CAPACITY reads as that
     * maximum; booleans must read true or false.
     */
    private static Object parse(Field field, String text) {
        Class<?> type = field.getType();
        if (type == int.class) {
            int value = Integer.parseInt(text);
            // A _ROWS value of MAX_ROWS_CAPACITY + 5 reads as MAX_ROWS_CAPACITY. Negative values
            // and every other int entry, such as tiers or multipliers, pass through unchanged.
            return field.getName().endsWith("_ROWS") ? Math.min(value, BetterFurnacesAndChests.MAX_ROWS_CAPACITY) : value;
        }
        // Float.parseFloat and Double.parseDouble also accept forms like "NaN" or "2e0", which are
        // stored as parsed.
        if (type == float.class) return Float.parseFloat(text);
        if (type == double.class) return Double.parseDouble(text);
        // Matching ignores case, so "TRUE" works. Anything else, such as "yes" or "1", throws and
        // is handled by the caller as malformed.
        if (text.equalsIgnoreCase("true")) return true;
        if (text.equalsIgnoreCase("false")) return false;
        throw new IllegalArgumentException("not true or false");
    }

    private static void apply(Map<Field, Object> values) {
        try {
            for (Map.Entry<Field, Object> entry : values.entrySet()) {
                // Field.set unboxes each value into the primitive field. This works because parse
                // returns the wrapper type that matches each field's declared type.
                entry.getKey().set(null, entry.getValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes every key with its default, one per line in field order. Keys and values are plain
     * letters, digits and dots, so they need no Properties escaping.
     */
    private static void writeDefaults(Path file) {
        List<String> lines = new ArrayList<>();
        lines.add("# Better Furnaces and Chests server config, synced to clients when they join.");
        lines.add("# A missing or malformed entry keeps its default. Rows are at most "
                + BetterFurnacesAndChests.MAX_ROWS_CAPACITY + "; hardness -1 is unbreakable.");
        for (Map.Entry<Field, Object> entry : DEFAULTS.entrySet()) {
            // Values are written with their toString form, for example 1.25, 3.0 or true, which
            // parse reads back to the same value.
            lines.add(key(entry.getKey()) + "=" + entry.getValue());
        }
        try {
            // Creates the config directory if it is missing. The parent is never null here,
            // because the path was resolved under that directory.
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                for (String line : lines) {
                    writer.write(line);
                    writer.write(System.lineSeparator());
                }
            }
            BetterFurnacesAndChests.LOGGER.info("Wrote default config to {}", file);
        } catch (IOException e) {
            // A write failure is only logged. load still goes on to apply the defaults, and the
            // next load will try to write the file again.
            BetterFurnacesAndChests.LOGGER.error("Could not write default config to {}", file, e);
        }
    }

    /** Client side: takes the server's values, sent when the player joined. */
    public static void updateFromPayload(ConfigSyncPayload payload) {
        // Fields are assigned one by one rather than through DEFAULTS. A new entry needs a
        // matching payload accessor and a line here, or the client keeps its own value for it.
        // Values from the payload are not checked against MAX_ROWS_CAPACITY.
        IRON_CHEST_ROWS = payload.ironChestRows();
        IRON_CHEST_HARDNESS = payload.ironChestHardness();
        IRON_CHEST_REQUIRES_AXE = payload.ironChestRequiresAxe();
        IRON_CHEST_AXE_TIER = payload.ironChestAxeTier();
        GOLD_CHEST_ROWS = payload.goldChestRows();
        GOLD_CHEST_HARDNESS = payload.goldChestHardness();
        GOLD_CHEST_REQUIRES_AXE = payload.goldChestRequiresAxe();
        GOLD_CHEST_AXE_TIER = payload.goldChestAxeTier();
        DIAMOND_CHEST_ROWS = payload.diamondChestRows();
        DIAMOND_CHEST_HARDNESS = payload.diamondChestHardness();
        DIAMOND_CHEST_REQUIRES_AXE = payload.diamondChestRequiresAxe();
        DIAMOND_CHEST_AXE_TIER = payload.diamondChestAxeTier();
        NETHERITE_CHEST_ROWS = payload.netheriteChestRows();
        NETHERITE_CHEST_HARDNESS = payload.netheriteChestHardness();
        NETHERITE_CHEST_REQUIRES_AXE = payload.netheriteChestRequiresAxe();
        NETHERITE_CHEST_AXE_TIER = payload.netheriteChestAxeTier();
        IRON_FURNACE_SPEED = payload.ironFurnaceSpeed();
        IRON_FURNACE_HARDNESS = payload.ironFurnaceHardness();
        IRON_FURNACE_REQUIRES_PICKAXE = payload.ironFurnaceRequiresPickaxe();
        IRON_FURNACE_PICKAXE_TIER = payload.ironFurnacePickaxeTier();
        IRON_FURNACE_ITEMS_CONSUMED = payload.ironFurnaceItemsConsumed();
        IRON_FURNACE_OUTPUT_MULTIPLIER = payload.ironFurnaceOutputMultiplier();
        GOLD_FURNACE_SPEED = payload.goldFurnaceSpeed();
        GOLD_FURNACE_HARDNESS = payload.goldFurnaceHardness();
        GOLD_FURNACE_REQUIRES_PICKAXE = payload.goldFurnaceRequiresPickaxe();
        GOLD_FURNACE_PICKAXE_TIER = payload.goldFurnacePickaxeTier();
        GOLD_FURNACE_ITEMS_CONSUMED = payload.goldFurnaceItemsConsumed();
        GOLD_FURNACE_OUTPUT_MULTIPLIER = payload.goldFurnaceOutputMultiplier();
        DIAMOND_FURNACE_SPEED = payload.diamondFurnaceSpeed();
        DIAMOND_FURNACE_HARDNESS = payload.diamondFurnaceHardness();
        DIAMOND_FURNACE_REQUIRES_PICKAXE = payload.diamondFurnaceRequiresPickaxe();
        DIAMOND_FURNACE_PICKAXE_TIER = payload.diamondFurnacePickaxeTier();
        DIAMOND_FURNACE_ITEMS_CONSUMED = payload.diamondFurnaceItemsConsumed();
        DIAMOND_FURNACE_OUTPUT_MULTIPLIER = payload.diamondFurnaceOutputMultiplier();
        NETHERITE_FURNACE_SPEED = payload.netheriteFurnaceSpeed();
        NETHERITE_FURNACE_HARDNESS = payload.netheriteFurnaceHardness();
        NETHERITE_FURNACE_REQUIRES_PICKAXE = payload.netheriteFurnaceRequiresPickaxe();
        NETHERITE_FURNACE_PICKAXE_TIER = payload.netheriteFurnacePickaxeTier();
        NETHERITE_FURNACE_ITEMS_CONSUMED = payload.netheriteFurnaceItemsConsumed();
        NETHERITE_FURNACE_OUTPUT_MULTIPLIER = payload.netheriteFurnaceOutputMultiplier();
        IRON_CHEST_ENABLE_INPUT_FILTER = payload.ironChestEnableInputFilter();
        IRON_CHEST_ENABLE_OUTPUT_FILTER = payload.ironChestEnableOutputFilter();
        GOLD_CHEST_ENABLE_INPUT_FILTER = payload.goldChestEnableInputFilter();
        GOLD_CHEST_ENABLE_OUTPUT_FILTER = payload.goldChestEnableOutputFilter();
        DIAMOND_CHEST_ENABLE_INPUT_FILTER = payload.diamondChestEnableInputFilter();
        DIAMOND_CHEST_ENABLE_OUTPUT_FILTER = payload.diamondChestEnableOutputFilter();
        NETHERITE_CHEST_ENABLE_INPUT_FILTER = payload.netheriteChestEnableInputFilter();
        NETHERITE_CHEST_ENABLE_OUTPUT_FILTER = payload.netheriteChestEnableOutputFilter();
        ENABLE_CHEST_FILTERING = payload.enableChestFiltering();
    }
}
