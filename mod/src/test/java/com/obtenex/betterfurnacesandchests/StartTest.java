package com.obtenex.betterfurnacesandchests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtenex.betterfurnacesandchests.util.ISlot;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1277;
import net.minecraft.class_1735;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;
import standin.Launcher;

/** The launcher starts the mod, which registers everything, with its mixins applied. */
class StartTest {
    private static final String NS = "better-furnaces-and-chests:";

    /**
     * Prefixes each path with the mod's namespace and joins them with a comma and a space, as the
     * report does: ids("a", "b") gives "better-furnaces-and-chests:a,
     * better-furnaces-and-chests:b".
     */
    private static String ids(String... paths) {
        return String.join(", ", List.of(paths).stream().map(p -> NS + p).toList());
    }

    @Test
    void startRegistersTheModInOrderAndAppliesItsMixins(@TempDir Path run) {
        Game game = Game.start(run).join();
        List<String> report = Launcher.report(game).lines().toList();

        String furnaces = ids("iron_furnace", "gold_furnace", "diamond_furnace", "netherite_furnace");
        String chests = ids("iron_chest", "gold_chest", "diamond_chest", "netherite_chest");
        String kits = ids("iron_upgrade_kit", "gold_upgrade_kit", "diamond_upgrade_kit", "netherite_upgrade_kit");
        assertEquals(List.of(
                "Mods: [better-furnaces-and-chests]",
                "Blocks: " + furnaces + ", " + chests,
                "Items: " + furnaces + ", " + chests + ", " + kits,
                "Block entity types: " + ids("furnace_block_entity", "iron_chest_block_entity"),
                "Screen handler types: " + chests,
                "Payload types, client to server: " + ids("chest_action", "rename_chest", "filter_slot_action"),
                "Payload types, server to client: " + ids("chest_open", "config_sync"),
                "Item group " + NS + "main_group \"Better Furnaces and Chests\", icon " + NS + "iron_furnace: " + furnaces + ", " + chests + ", " + kits,
                "Server data reload listeners: " + NS + "config_reloader",
                "Client screens: " + chests,
                "Key bindings: key.better-furnaces-and-chests.search (key S)",
                "Block entity renderers: " + NS + "iron_chest_block_entity",
                "Extra models: 24",
                "Player joined: true"), report);
        assertTrue(Files.exists(run.resolve("config/better-furnaces-and-chests.properties")));

        // This is slot 0 of a one-slot inventory, at x 5 and y 7. The cast only succeeds when the
        // mixin added ISlot to the slot class, and setting 30 must then show in the slot's own
        // field.
        class_1735 slot = new class_1735(new class_1277(1), 0, 5, 7);
        ((ISlot) slot).bfc$setX(30);
        assertEquals(30, slot.field_7873);
    }
}
