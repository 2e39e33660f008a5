/*
 * Follows the config file from Game.start, which writes the defaults, through reloads that read
 * edited lines into static ModServerConfig fields. A player who joins afterwards receives those
 * values in a ConfigSyncPayload. Reflection pairs each payload record component with the field of
 * the derived name, so every value is covered without naming it. Tests start the Game themselves,
 * and the teardown deletes the file and reloads.
 */
package com.obtenex.betterfurnacesandchests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtenex.betterfurnacesandchests.block.entity.CustomChestBlockEntity;
import com.obtenex.betterfurnacesandchests.config.ModServerConfig;
import com.obtenex.betterfurnacesandchests.init.ModBlocks;
import com.obtenex.betterfurnacesandchests.network.ConfigSyncPayload;

import java.lang.reflect.RecordComponent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** The server config file, its reload, and its sync to a joining player's client. */
class ServerConfigTest {
    @TempDir Path run;
    private Game game;

    private Path file() { return run.resolve("config/better-furnaces-and-chests.properties"); }

    private void reloadWith(String... lines) throws Exception {
        Files.write(file(), List.of(lines));
        game.reload();
    }

    /** The ModServerConfig field a payload component carries: ironChestRows is IRON_CHEST_ROWS. */
    private static Object field(RecordComponent c) throws Exception {
        // The regex puts an underscore before each capital and then upper-cases everything, so
        // ironFurnaceSpeed becomes iron_Furnace_Speed and then IRON_FURNACE_SPEED; getField finds
        // only public fields, and get(null) reads a static one.
        return ModServerConfig.class.getField(c.getName().replaceAll("([A-Z])", "_$1").toUpperCase()).get(null);
    }

    @AfterEach
    void restoreDefaults() throws Exception {
        // deleteIfExists also copes with a file that is already gone.
        Files.deleteIfExists(file());
        game.reload();
    }

    @Test
    void fileIsWrittenReloadedAndSyncedToTheJoiningClient() throws Exception {
        // The Game starts without a player joining, so the player joins only after the reload and
        // is sent the reloaded values.
        game = Game.start(run);
        // Comment lines are skipped; the 49 key=value lines match the payload's 49 values.
        List<String> written = Files.readAllLines(file()).stream().filter(l -> !l.startsWith("#")).toList();
        assertEquals(49, written.size());
        assertTrue(written.containsAll(List.of("iron_chest_rows=6", "iron_furnace_speed=1.25", "enable_chest_filtering=true")));

        reloadWith("iron_chest_rows=3", "iron_furnace_speed=2.5");
        assertEquals(2.5, ModServerConfig.IRON_FURNACE_SPEED);
        game.join();
        class_2338 pos = new class_2338(0, 64, 0);
        game.place(new class_1799(ModBlocks.IRON_CHEST), pos, class_2350.field_11043);
        CustomChestBlockEntity chest = (CustomChestBlockEntity) game.world.method_8321(pos);
        // 3 rows of 9 give the new chest 27 slots.
        assertEquals(27, chest.getTierSize());
        assertEquals(27, chest.method_5439());

        // Joining sent the server's current values through the payload's codec.
        ConfigSyncPayload joined = (ConfigSyncPayload) game.player.networkHandler.sent.get(0);
        // The first packet sent to the joining player carries the reloaded rows and speed.
        assertEquals(3, joined.ironChestRows());
        assertEquals(2.5, joined.ironFurnaceSpeed());

        // A payload whose 49 values all differ from the current ones sets every field on the client.
        RecordComponent[] components = ConfigSyncPayload.class.getRecordComponents();
        // Builds the payload through its canonical constructor, found by the component types, with
        // every value moved off the current one: booleans flipped, ints 100 + i, floats 100.5f +
        // i, and anything else a double 100.25 + i, so an int at index 3 becomes 103.
        Object[] values = new Object[components.length];
        Class<?>[] types = new Class<?>[components.length];
        for (int i = 0; i < components.length; i++) {
            Object now = field(components[i]);
            types[i] = components[i].getType();
            values[i] = now instanceof Boolean b ? !b : now instanceof Integer ? 100 + i
                    : now instanceof Float ? 100.5f + i : (Object) (100.25 + i);
            assertNotEquals(now, values[i]);
        }
        // The payload goes out on the player's network handler, and each component's field must
        // then read back the sent value.
        game.player.networkHandler.sendPacket(ConfigSyncPayload.class.getConstructor(types).newInstance(values));
        for (int i = 0; i < components.length; i++) assertEquals(values[i], field(components[i]), components[i].getName());
    }

    @Test
    void malformedOrMissingEntriesKeepTheirDefaultAndRowsStopAtTheMaximum() throws Exception {
        game = Game.start(run);
        // A key left out of a later reload falls back to its default, so netherite rows go from 2
        // back to 15.
        reloadWith("netherite_chest_rows=2");
        assertEquals(2, ModServerConfig.NETHERITE_CHEST_ROWS);

        reloadWith("iron_chest_rows=abc", "iron_chest_requires_axe=yes", "gold_chest_hardness=hard",
                "gold_chest_rows=40", "diamond_chest_rows=7");
        // Unparsable values keep their defaults (6, false, 4.0), 40 rows is cut to
        // MAX_ROWS_CAPACITY, and 7 is accepted as written.
        assertEquals(6, ModServerConfig.IRON_CHEST_ROWS);
        assertEquals(false, ModServerConfig.IRON_CHEST_REQUIRES_AXE);
        assertEquals(4.0f, ModServerConfig.GOLD_CHEST_HARDNESS);
        assertEquals(BetterFurnacesAndChests.MAX_ROWS_CAPACITY, ModServerConfig.GOLD_CHEST_ROWS);
        assertEquals(7, ModServerConfig.DIAMOND_CHEST_ROWS);
        assertEquals(15, ModServerConfig.NETHERITE_CHEST_ROWS);
    }
}
