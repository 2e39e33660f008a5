/*
 * Puts a vanilla hopper above a tier chest to feed it and one below to drain it, ticks the Game,
 * and compares per-item counts in each inventory. A filter slot holding an item limits transfer in
 * that direction to matching items, and an empty filter lets everything through. Turning filtering
 * off in config, globally or for the tier, makes filled filters ignored. Setup writes the config
 * after the Game starts and reloads, and the teardown deletes the file and reloads.
 */
package com.obtenex.betterfurnacesandchests;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.obtenex.betterfurnacesandchests.block.CustomChestBlock;
import com.obtenex.betterfurnacesandchests.block.entity.CustomChestBlockEntity;
import com.obtenex.betterfurnacesandchests.init.ModBlocks;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2745;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** Hoppers put into and take from tier chests only what the chest's filters let through. */
class HopperFilterTest {
    /**
     * The chest sits at y 1, with one hopper position directly above it and one directly below.
     */
    private static final class_2338 CHEST = new class_2338(0, 1, 0), ABOVE = new class_2338(0, 2, 0), BELOW = new class_2338(0, 0, 0);
    private static final class_1792 RAW = class_1802.field_33400, COAL = class_1802.field_8713;

    @TempDir Path run;
    private Game game;

    private void start(String... config) throws Exception {
        game = Game.start(run).join();
        Files.write(run.resolve("config/better-furnaces-and-chests.properties"), List.of(config));
        game.reload();
    }

    @AfterEach
    void restoreDefaults() throws Exception {
        Files.delete(run.resolve("config/better-furnaces-and-chests.properties"));
        game.reload();
    }

    /** Places a block; an inventory there gets the given stacks in its first slots. */
    private class_1263 place(class_2248 block, class_2338 pos, class_1799... stacks) {
        game.place(new class_1799(block), pos, class_2350.field_11043);
        // The cast fails for a block entity that is not an inventory; with no stacks given,
        // nothing is written.
        class_1263 inventory = (class_1263) game.world.method_8321(pos);
        for (int i = 0; i < stacks.length; i++) inventory.method_5447(i, stacks[i]);
        return inventory;
    }

    private static int count(class_1263 inventory, class_1792 item) {
        int n = 0;
        // Sums every slot holding the item, so stacks split across slots count together.
        for (int i = 0; i < inventory.method_5439(); i++) if (inventory.method_5438(i).method_31574(item)) n += inventory.method_5438(i).method_7947();
        return n;
    }

    /**
     * Gives [raw iron count, coal count].
     */
    private static List<Integer> counts(class_1263 inventory) { return List.of(count(inventory, RAW), count(inventory, COAL)); }

    @Test
    void hopperAboveFilteredChestPutsInOnlyWhitelistedItems() throws Exception {
        start();
        CustomChestBlockEntity chest = (CustomChestBlockEntity) place(ModBlocks.IRON_CHEST, CHEST);
        chest.getInputFilter().method_5447(4, new class_1799(RAW, 5));
        class_1263 hopper = place(class_2246.field_10312, ABOVE, new class_1799(COAL, 2), new class_1799(RAW, 2));

        // At one item every 8 ticks, 40 ticks cover the hopper's four items with room to spare.
        game.tick(40);
        // Only the 2 raw iron named by the filter go in, and the 2 coal stay in the hopper.
        assertEquals(List.of(2, 0), counts(chest));
        assertEquals(List.of(0, 2), counts(hopper));

        // Emptying the only filled filter slot lifts the filter, so the coal follows.
        chest.getInputFilter().method_5447(4, class_1799.field_8037);
        game.tick(40);
        assertEquals(List.of(2, 2), counts(chest));
    }

    @Test
    void hopperBelowTakesOutOnlyWhatTheOutputFilterAllows() throws Exception {
        start();
        // The chest starts with coal in slot 0 and raw iron in slot 1; the input filter naming
        // coal holds nothing back on the way out.
        CustomChestBlockEntity chest = (CustomChestBlockEntity) place(ModBlocks.GOLD_CHEST, CHEST, new class_1799(COAL, 2), new class_1799(RAW, 2));
        chest.getOutputFilter().method_5447(0, new class_1799(RAW));
        chest.getInputFilter().method_5447(0, new class_1799(COAL));
        class_1263 hopper = place(class_2246.field_10312, BELOW);

        game.tick(40);
        assertEquals(List.of(2, 0), counts(hopper));
        assertEquals(List.of(0, 2), counts(chest));
    }

    @Test
    void withFilteringOffGloballyOrForTheTierEverythingPassesAndOtherInventoriesWorkAsBefore() throws Exception {
        for (String[] config : List.of(new String[] {"enable_chest_filtering=false"},
                new String[] {"diamond_chest_enable_input_filter=false", "diamond_chest_enable_output_filter=false"})) {
            start(config);
            CustomChestBlockEntity chest = (CustomChestBlockEntity) place(ModBlocks.DIAMOND_CHEST, CHEST);
            chest.getInputFilter().method_5447(0, new class_1799(RAW));
            chest.getOutputFilter().method_5447(0, new class_1799(RAW));
            place(class_2246.field_10312, ABOVE, new class_1799(COAL, 2));
            place(class_2246.field_10312, BELOW);
            // A vanilla chest under the lower hopper receives whatever got through the tier chest.
            class_1263 vanilla = place(class_2246.field_10034, BELOW.method_10093(class_2350.field_11033));

            // 60 ticks let the coal pass through both hoppers and the chest, even though both
            // filters name raw iron.
            game.tick(60);
            assertEquals(List.of(0, 2), counts(vanilla), String.join(",", config));
        }
    }

    @Test
    void doubleChestFillsBothHalvesUnderThePrimaryHalfsFilter() throws Exception {
        start();
        CustomChestBlockEntity first = (CustomChestBlockEntity) place(ModBlocks.IRON_CHEST, CHEST);
        class_2338 besidePos = new class_2338(1, 1, 0);
        CustomChestBlockEntity beside = (CustomChestBlockEntity) place(ModBlocks.IRON_CHEST, besidePos);
        // Which block becomes the LEFT half depends on pairing, so it is read from the state
        // instead of assumed.
        CustomChestBlockEntity left = first.method_11010().method_11654(CustomChestBlock.CHEST_TYPE) == class_2745.field_12574 ? first : beside;
        CustomChestBlockEntity right = left == first ? beside : first;
        // The left half reports the pair's 108 slots, 54 per half.
        assertEquals(108, left.method_5439());

        // Filling indices 0..53 through the left half fills its own 54 slots, so anything inserted
        // must land in the other half.
        for (int i = 0; i < 54; i++) left.method_5447(i, new class_1799(class_1802.field_8600, 64));
        left.getInputFilter().method_5447(0, new class_1799(RAW));
        // The hopper sits on the right half, but the left half's raw-iron filter decides what
        // enters.
        place(class_2246.field_10312, right.method_11016().method_10093(class_2350.field_11036), new class_1799(COAL, 2), new class_1799(RAW, 2));

        game.tick(40);
        assertEquals(List.of(2, 0), counts(right));
        assertEquals(2, right.method_5438(54).method_7947(), "first slot of the second half");
    }
}
