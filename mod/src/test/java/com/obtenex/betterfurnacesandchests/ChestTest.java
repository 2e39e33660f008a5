/*
 * Drives the mod's tier chests through a Game started fresh in a JUnit temporary directory for
 * each test. It then checks block states, block entities, screens, sounds and dropped items.
 * Placement decides facing and whether a chest joins a neighbour as one half of a pair. Later
 * steps open the pair, move stacks through its handler, save and load block entity data, and break
 * blocks with various tools. Tests that change settings rewrite the config file under the run
 * directory and reload, and the teardown deletes that file and reloads so later tests see default
 * values.
 */
package com.obtenex.betterfurnacesandchests;

import static com.obtenex.betterfurnacesandchests.init.ModBlocks.*;
import static org.junit.jupiter.api.Assertions.*;

import com.obtenex.betterfurnacesandchests.block.CustomChestBlock;
import com.obtenex.betterfurnacesandchests.block.entity.CustomChestBlockEntity;
import com.obtenex.betterfurnacesandchests.init.ModScreenHandlers;
import com.obtenex.betterfurnacesandchests.screen.CustomChestScreen;
import com.obtenex.betterfurnacesandchests.screen.CustomChestScreenHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** Chests placed, paired, opened, filled, saved and broken in the stand-in game. */
class ChestTest {
    /**
     * A and B sit side by side on the x axis, so placing both pairs them; C is five blocks south,
     * out of pairing reach of either.
     */
    private static final class_2338 A = new class_2338(0, 0, 0), B = new class_2338(1, 0, 0), C = new class_2338(0, 0, 5);
    private static final class_2350 NORTH = class_2350.field_11043, SOUTH = class_2350.field_11035, EAST = class_2350.field_11034;
    private static final class_2745 SINGLE = class_2745.field_12569, LEFT = class_2745.field_12574, RIGHT = class_2745.field_12571;

    /**
     * JUnit makes a new directory for each test, and the config file lives under it.
     */
    @TempDir Path run;
    private Game game;

    @BeforeEach
    void start() { game = Game.start(run).join(); }

    /** Puts the default config back for whatever runs next in this JVM. */
    @AfterEach
    void restoreDefaults() throws IOException {
        // Config values are held in static fields, which outlive this test instance, so deleting
        // the file and reloading is what brings the defaults back.
        Files.delete(config());
        game.reload();
    }

    private Path config() { return run.resolve("config/better-furnaces-and-chests.properties"); }

    /**
     * Replaces the whole file, so any key not listed goes back to its default on reload instead of
     * keeping an earlier value.
     */
    private void config(String... lines) throws IOException {
        Files.write(config(), List.of(lines));
        game.reload();
    }

    /** Places a chest as a player looking north, so it faces south. */
    private void place(class_2248 chest, class_2338 pos) { game.place(new class_1799(chest), pos, NORTH); }

    private class_2680 state(class_2338 pos) { return game.world.method_8320(pos); }

    private class_2745 type(class_2338 pos) { return state(pos).method_11654(CustomChestBlock.CHEST_TYPE); }

    /**
     * The cast fails if the position holds some other block entity; an empty position gives null.
     */
    private CustomChestBlockEntity chest(class_2338 pos) { return (CustomChestBlockEntity) game.world.method_8321(pos); }

    private static class_1799 stack(class_1935 item, int count) { return new class_1799(item, count); }

    /** Item id to count of everything dropped so far. */
    private Map<String, Integer> drops() {
        Map<String, Integer> counts = new TreeMap<>();
        // Keys are the registry path without namespace, so dropped stacks of 3 and 4 coal become
        // {coal=7}; Map.equals ignores the TreeMap order when tests compare against Map.of.
        game.drops().forEach(s -> counts.merge(class_7923.field_41178.method_10221(s.method_7909()).method_12832(), s.method_7947(), Integer::sum));
        return counts;
    }

    /**
     * Counts every matching sound the server world has recorded since start, so these counts are
     * cumulative across a test.
     */
    private long sounds(class_3414 sound) { return game.world.sounds.stream().filter(s -> s.sound() == sound).count(); }

    /**
     * Outline in sixteenths of a block, always 14 high and inset one sixteenth on z, with x
     * running from x0 to x1; a single chest is 1..15, and a paired half reaches 0 or 16 on the
     * side facing its partner.
     */
    private static class_265 box(double x0, double x1) { return class_2248.method_9541(x0, 0, 1, x1, 14, 15); }

    @Test
    void chestsFaceThePlacerPairSplitTurnAndTakeWater() {
        place(IRON_CHEST, A);
        // Placed by a player looking north, the chest faces south and has the single-chest
        // outline.
        assertEquals(SOUTH, state(A).method_11654(CustomChestBlock.FACING));
        assertEquals(SINGLE, type(A));
        assertEquals(box(1, 15), state(A).outlineShape(game.world, A));

        place(IRON_CHEST, B);
        // The second chest joins the first; with both facing south, the east chest B becomes the
        // LEFT half and A the RIGHT half, and each outline extends toward the other.
        assertEquals(RIGHT, type(A));
        assertEquals(LEFT, type(B));
        assertEquals(box(1, 16), state(A).outlineShape(game.world, A));
        assertEquals(box(0, 15), state(B).outlineShape(game.world, B));
        // The rotation turns the south-facing state west and the mirror turns it north; only
        // FACING is checked, not the chest type.
        assertEquals(class_2350.field_11039, state(A).method_26186(class_2470.field_11463).method_11654(CustomChestBlock.FACING));
        assertEquals(NORTH, state(A).mirror(class_2415.field_11300).method_11654(CustomChestBlock.FACING));

        // Breaking one half returns the survivor to SINGLE.
        game.breakBlock(B);
        assertEquals(SINGLE, type(A));

        // Sneaking beside it keeps both single.
        game.player.sneaking = true;
        place(IRON_CHEST, B);
        assertEquals(List.of(SINGLE, SINGLE), List.of(type(A), type(B)));

        // Sneaking onto the east side of a chest facing south joins it, though the player looks east.
        place(IRON_CHEST, C);
        // Using the held chest on C's east face puts the new block at C offset east; it takes C's
        // facing instead of the player's and becomes the LEFT half, as B did beside A.
        game.player.sneaking = true;
        game.player.facing = EAST;
        game.hold(new class_1799(IRON_CHEST));
        game.use(C, EAST);
        assertEquals(SOUTH, state(C.method_10093(EAST)).method_11654(CustomChestBlock.FACING));
        assertEquals(List.of(LEFT, RIGHT), List.of(type(C.method_10093(EAST)), type(C)));

        class_2338 wet = new class_2338(0, 0, 9);
        game.world.method_8501(wet, class_2246.field_10382.method_9564());
        place(IRON_CHEST, wet);
        // The chest replaces the water block but reports water as its fluid; setting the
        // neighbouring block then makes it schedule one water tick at its own position, 5 ticks
        // ahead.
        assertSame(class_3612.field_15910, state(wet).fluidState().method_15772());
        game.world.method_8501(wet.method_10093(class_2350.field_11036), class_2246.field_10340.method_9564());
        assertEquals(List.of(new class_1937.FluidTick(wet, class_3612.field_15910, 5)), game.world.fluidTicks);
    }

    @Test
    void onlyUnpairedChestsOfTheSameTierJoin() {
        place(IRON_CHEST, A);
        // Iron and gold chests side by side stay single, because pairing needs the same block.
        place(GOLD_CHEST, B);
        assertEquals(List.of(SINGLE, SINGLE), List.of(type(A), type(B)));

        // Sneaking onto another tier's side leaves the new chest single, facing its placer.
        game.player.sneaking = true;
        game.player.facing = EAST;
        game.hold(new class_1799(GOLD_CHEST));
        // Clicking A's west face puts the gold chest at A offset west, where it faces away from a
        // player looking east.
        game.use(A, class_2350.field_11039);
        class_2338 west = A.method_10093(class_2350.field_11039);
        assertEquals(List.of(SINGLE, SINGLE), List.of(type(west), type(A)));
        assertEquals(class_2350.field_11039, state(west).method_11654(CustomChestBlock.FACING));

        // A third chest beside a pair stays single.
        game.player.sneaking = false;
        // C and the chest east of it pair; the third chest, east of that pair, finds its only
        // neighbour already paired and stays single.
        place(DIAMOND_CHEST, C);
        place(DIAMOND_CHEST, C.method_10093(EAST));
        place(DIAMOND_CHEST, C.method_10093(EAST).method_10093(EAST));
        assertEquals(SINGLE, type(C.method_10093(EAST).method_10093(EAST)));
    }

    @Test
    void rightClickOpensTheTierScreenOverBothHalvesAndTheLid() {
        place(GOLD_CHEST, A);
        place(GOLD_CHEST, B);
        game.open(A);
        CustomChestScreenHandler server = (CustomChestScreenHandler) game.player.field_7512;
        assertSame(ModScreenHandlers.GOLD_CHEST_SCREEN_HANDLER, server.method_17358());
        // 2 halves × 9 rows × 9 columns = 162 slots, with gold set to 9 rows per half here.
        assertEquals(2 * 9 * 9, server.getInventory().method_5439());
        // The client screen's handler is the client player's open handler, a separate object from
        // the server one, and it reports all 18 rows.
        CustomChestScreen screen = (CustomChestScreen) game.client.field_1755;
        assertSame(game.clientPlayer.field_7512, screen.getHandler());
        assertSame(ModScreenHandlers.GOLD_CHEST_SCREEN_HANDLER, screen.getHandler().method_17358());
        assertEquals(18, screen.getHandler().getRows());
        assertEquals("Gold Chest", screen.getTitle().getString());
        // The pair plays one opening sound, not one per half.
        assertEquals(1, sounds(class_3417.field_14982));

        CustomChestBlockEntity lidA = (CustomChestBlockEntity) game.clientWorld.method_8321(A);
        CustomChestBlockEntity lidB = (CustomChestBlockEntity) game.clientWorld.method_8321(B);
        game.tick(12); // past the viewer re-checks
        // Both client-side block entities animate, so each lid is fully open (1.0) at partial tick
        // 1.
        assertEquals(List.of(1.0F, 1.0F), List.of(lidA.method_11274(1), lidB.method_11274(1)));
        // The viewer re-checks during those 12 ticks play no second opening sound.
        assertEquals(1, sounds(class_3417.field_14982));

        // Closing from the client plays one closing sound, and 12 ticks later both lids are shut
        // (0.0).
        game.client.connection.closeScreen();
        assertEquals(1, sounds(class_3417.field_14823));
        game.tick(12);
        assertEquals(List.of(0.0F, 0.0F), List.of(lidA.method_11274(1), lidB.method_11274(1)));

        // A custom name on the half being opened replaces the tier name as the screen title.
        chest(B).setCustomName(class_2561.method_43470("Loot"));
        game.open(B);
        assertEquals("Loot", game.client.field_1755.getTitle().getString());
    }

    @Test
    void aPairIsOneSlotSpaceThatShiftClicksSyncsAndSurvivesSaveAndLoad() {
        place(IRON_CHEST, A);
        place(IRON_CHEST, B);
        // An iron pair has 2 × 6 rows × 9 = 108 chest slots; handler indices from 108 on are the
        // player's inventory, with the main grid first.
        int size = 2 * 6 * 9;
        // Player index 9 is the first main-grid slot, which appears at handler index 108.
        game.player.method_31548().method_5447(9, stack(class_1802.field_8620, 64));
        game.open(A);
        CustomChestScreenHandler client = ((CustomChestScreen) game.client.field_1755).getHandler();

        game.click(size, 0, class_1713.field_7794); // the player's slot 9
        // The shift-click puts the 64 ingots in pair slot 0, and the saves show that slot belongs
        // to B, the LEFT half.
        assertEquals("64 minecraft:iron_ingot", client.field_7761.get(0).method_7677().toString());
        assertEquals(1, game.save(B).getList("Items").size(), "the left half's slots come first");
        assertTrue(game.save(A).getList("Items").isEmpty());
        // A's own save is empty, yet A does not report empty, so its inventory view covers the
        // whole pair.
        assertFalse(chest(A).method_5442());

        // Shift-clicking back sends the stack to player index 8, not to index 9 where it came
        // from.
        game.click(0, 0, class_1713.field_7794);
        assertTrue(chest(A).method_5442() && chest(B).method_5442());
        assertEquals(64, game.player.method_31548().method_5438(8).method_7947());

        // A full chest takes nothing from the player, and filter slots never do.
        for (int i = 0; i < size; i++) chest(A).method_5447(i, stack(class_1802.field_8600, 64));
        // The loop above wrote all 108 pair indices through A. Handler index 108 + 35 lies past
        // the 27 main-grid slots, on the ninth hotbar slot, which is player index 8 where the
        // ingots now sit.
        game.click(size + 35, 0, class_1713.field_7794);
        assertEquals(64, game.player.method_31548().method_5438(8).method_7947());
        assertTrue(chest(A).getInputFilter().method_5442() && chest(A).getOutputFilter().method_5442());

        chest(B).getInputFilter().method_5447(0, stack(class_1802.field_8713, 1));
        chest(A).getOutputFilter().method_5447(4, stack(class_1802.field_33400, 1));
        ((CustomChestScreenHandler) game.player.field_7512).setFilterMode(1);
        // The coal was set through B and the raw iron through A, yet both return from A's save, as
        // does the filter mode set on the handler, so the halves share their filter data.
        class_2487 saved = game.save(A);
        place(IRON_CHEST, C);
        game.load(C, saved);
        CustomChestBlockEntity loaded = chest(C);
        // C is a single 54-slot chest, so A's saved slot 53, its last, is still in range and holds
        // a stick from the fill.
        assertEquals("64 minecraft:stick", loaded.method_5438(53).toString());
        assertEquals("1 minecraft:coal", loaded.getInputFilter().method_5438(0).toString());
        assertEquals("1 minecraft:raw_iron", loaded.getOutputFilter().method_5438(4).toString());
        assertEquals(1, loaded.getFilterMode());
    }

    @Test
    void fewerRowsSpillTheSurplus() throws IOException {
        // A single iron chest has 54 slots at first; slot 40 lies beyond the 27 slots that 3 rows
        // give, and slot 2 lies within them.
        place(IRON_CHEST, A);
        chest(A).method_5447(2, stack(class_1802.field_8713, 3));
        chest(A).method_5447(40, stack(class_1802.field_8620, 5));
        class_2487 saved = game.save(A);
        config("iron_chest_rows=3");

        place(IRON_CHEST, C);
        game.load(C, saved);
        // Loading alone drops nothing; the first tick spills the stack from slot 40, and the
        // second spills nothing more, so the surplus drops once.
        assertEquals(Map.of(), drops());
        game.tick(1);
        assertEquals(Map.of("iron_ingot", 5), drops());
        game.tick(1);
        assertEquals(Map.of("iron_ingot", 5), drops());
        assertEquals("3 minecraft:coal", chest(C).method_5438(2).toString());

        // A chest already standing reshapes when next used.
        game.open(A);
        // A still holds 54 slots with ingots in slot 40; opening it shrinks it to 27 and spills
        // those 5 ingots, bringing the total to 10.
        assertEquals(27, ((CustomChestScreenHandler) game.player.field_7512).getInventory().method_5439());
        assertEquals(Map.of("iron_ingot", 10), drops());
    }

    @Test
    void breakingDropsTheChestAndItsContents() {
        place(DIAMOND_CHEST, A);
        chest(A).method_5447(0, stack(class_1802.field_8713, 3));
        game.hold(class_1799.field_8037);
        // Minecraft's break progress per tick is speed / hardness / 30 when the block can be
        // harvested and / 100 when it cannot; an empty hand on a harvestable chest of hardness 5
        // gives 1 / 5 / 30.
        assertEquals(1F / 5 / 30, game.breakingDelta(A), 1e-7);
        assertTrue(game.breakBlock(A));
        assertEquals(Map.of("coal", 3, "diamond_chest", 1), drops());

        // A broken half drops only its own stacks; the other half stays, single, with its own.
        place(IRON_CHEST, A);
        // A is the RIGHT half again, so pair index 54 written through A is A's own slot 0.
        place(IRON_CHEST, B);
        chest(B).method_5447(0, stack(class_1802.field_8620, 7));
        chest(A).method_5447(54, stack(class_1802.field_8695, 9));
        game.player.creative = true;
        // In creative, the broken half B drops its 7 ingots but no chest item, and A becomes
        // single and keeps its gold.
        game.breakBlock(B);
        assertEquals(Map.of("coal", 3, "diamond_chest", 1, "iron_ingot", 7), drops());
        assertEquals("9 minecraft:gold_ingot", chest(A).method_5438(0).toString());

        // With the upgrading flag set, replacing A's block with a gold chest adds no drops.
        chest(A).setUpgrading(true);
        game.world.method_8501(A, GOLD_CHEST.method_9564());
        assertEquals(Map.of("coal", 3, "diamond_chest", 1, "iron_ingot", 7), drops());
    }

    @Test
    void aRequiredAxeTierDecidesSpeedAndDrop() throws IOException {
        // Iron chests need an axe of tier 2 or better, and a gold hardness of -1 makes gold chests
        // unbreakable.
        config("iron_chest_requires_axe=true", "iron_chest_axe_tier=2", "gold_chest_hardness=-1");
        class_1792[] tools = {class_1802.field_8062, class_1802.field_8403, class_1802.field_8475, class_1802.field_8556};
        // With hardness 3 and speed 1 for every tool, a tool that does not qualify gives 1/3/100
        // and a qualifying one gives 1/3/30; the axe's own speed adds nothing here.
        float[] deltas = {1F / 3 / 100, 1F / 3 / 100, 1F / 3 / 30, 1F / 3 / 30}; // stone axe, iron pickaxe, iron and diamond axes
        for (int i = 0; i < tools.length; i++) {
            place(IRON_CHEST, A);
            game.hold(new class_1799(tools[i]));
            assertEquals(deltas[i], game.breakingDelta(A), 1e-7, tools[i].toString());
            game.breakBlock(A);
        }
        // Only the iron and diamond axes drop the chest, so two items drop.
        assertEquals(Map.of("iron_chest", 2), drops());

        place(GOLD_CHEST, B);
        // Hardness -1 gives zero progress and the break fails, so the block stays.
        assertEquals(0F, game.breakingDelta(B));
        assertFalse(game.breakBlock(B));
        assertSame(GOLD_CHEST, state(B).method_26204());
    }
}
