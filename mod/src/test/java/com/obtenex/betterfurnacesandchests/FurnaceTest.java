/*
 * Ticks a configured diamond, iron or gold furnace beside a vanilla furnace in one Game world. The
 * tests check facing, the screen, ticks per smelt, inputs consumed, outputs multiplied, lit state,
 * light, comparator level, client display effects and tool-dependent drops. Each test calls start
 * with its config lines, which writes the file after the Game starts and then reloads. The
 * teardown deletes the file and reloads so the static config returns to defaults.
 */
package com.obtenex.betterfurnacesandchests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtenex.betterfurnacesandchests.block.FurnaceBlock;
import com.obtenex.betterfurnacesandchests.init.ModBlocks;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2609;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3858;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** Tier furnaces place, open, smelt by their tier's speed, consumption and multiplier, break and show flames. */
class FurnaceTest {
    private static final class_2338 POS = new class_2338(0, 1, 0), OTHER = new class_2338(5, 1, 0);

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

    /**
     * Slot 0 gets raw iron as input and slot 1 one coal as fuel; slot 2 is read as the output.
     */
    private class_2609 furnace(class_2338 pos, class_2248 block, int raw) {
        game.place(new class_1799(block), pos, class_2350.field_11043);
        class_2609 furnace = (class_2609) game.world.method_8321(pos);
        furnace.method_5447(0, new class_1799(class_1802.field_33400, raw));
        furnace.method_5447(1, new class_1799(class_1802.field_8713));
        return furnace;
    }

    private static int count(class_2609 furnace, int slot) { return furnace.method_5438(slot).method_7947(); }

    @Test
    void tierFurnaceSmeltsFasterConsumingAndMultiplyingByItsTier() throws Exception {
        start("diamond_furnace_items_consumed=3", "diamond_furnace_output_multiplier=2");
        class_2609 diamond = furnace(POS, ModBlocks.DIAMOND_FURNACE, 6);
        class_2609 vanilla = furnace(OTHER, class_2246.field_10181, 1);

        class_2680 state = game.world.method_8320(POS);
        assertEquals(class_2350.field_11035, state.method_11654(FurnaceBlock.FACING));
        assertEquals(class_2350.field_11039, state.method_26186(class_2470.field_11463).method_11654(FurnaceBlock.FACING));
        assertEquals(class_2350.field_11043, state.mirror(class_2415.field_11300).method_11654(FurnaceBlock.FACING));

        game.open(POS);
        assertInstanceOf(class_3858.class, game.player.field_7512);
        assertInstanceOf(class_3858.class, game.clientPlayer.field_7512);
        assertEquals("Diamond Furnace", game.client.field_1755.getTitle().getString());

        int ticks = 0;
        // Ticks one at a time until the first output appears, capped at 300 so a furnace that
        // never smelts fails the assertion instead of looping forever.
        while (count(diamond, 2) == 0 && ticks < 300) {
            game.tick(1);
            ticks++;
        }
        assertEquals(101, ticks, "speed 2.0 cooks 200 ticks in about half");
        // After one smelt the diamond furnace has taken 3 raw iron (6 → 3) and given 2 ingots,
        // while the vanilla furnace, at its 200-tick pace, has produced nothing yet.
        assertEquals(List.of(2, 3, 0), List.of(count(diamond, 2), count(diamond, 0), count(vanilla, 2)));
        state = game.world.method_8320(POS);
        assertTrue(state.method_11654(FurnaceBlock.LIT));
        // While lit the block gives light level 13, and the comparator reads 1 from the current
        // slot contents.
        assertEquals(13, state.luminance());
        assertEquals(1, state.comparatorOutput(game.world, POS, class_2350.field_11043));

        // Display effects are random, so the client world is ticked up to 50 times until a sound
        // is recorded; the particles come from the same calls.
        for (int i = 0; i < 50 && game.clientWorld.sounds.isEmpty(); i++) game.clientWorld.randomDisplayTick();
        assertEquals(class_3417.field_15006, game.clientWorld.sounds.get(0).sound());
        class_1937.Particle flame = game.clientWorld.particles.stream()
                .filter(p -> p.effect() == class_2398.field_11240).findFirst().orElseThrow();
        // A z of 1.02 past the block's origin puts the flame just beyond the south face at z + 1.
        assertEquals(1.02, flame.z() - POS.method_10260(), 1e-9, "in front of the south face");
        assertTrue(game.clientWorld.particles.stream().anyMatch(p -> p.effect() == class_2398.field_11251));

        game.tick(101);
        // Another 101 ticks finishes the second smelt, which leaves 4 ingots and no input; the
        // vanilla furnace, now 202 ticks in, has made its 1.
        assertEquals(List.of(4, 0, 1), List.of(count(diamond, 2), count(diamond, 0), count(vanilla, 2)));
        // 1600 more ticks let the single coal burn out, so the furnace goes unlit and dark.
        game.tick(1600);
        state = game.world.method_8320(POS);
        assertFalse(state.method_11654(FurnaceBlock.LIT));
        assertEquals(0, state.luminance());

        // An output slot without room for the whole multiplied result refuses the smelt.
        diamond.method_5447(0, new class_1799(class_1802.field_33400, 3));
        diamond.method_5447(1, new class_1799(class_1802.field_8713));
        // 63 ingots plus a doubled result of 2 would make 65, one over the 64 stack limit, so no
        // smelt runs in 200 ticks and the 3 raw iron stay.
        diamond.method_5447(2, new class_1799(class_1802.field_8620, 63));
        game.tick(200);
        assertEquals(List.of(63, 3), List.of(count(diamond, 2), count(diamond, 0)));
    }

    @Test
    void tooFewInputsNeverStartAndExtraProgressStopsShortOfTheTotal() throws Exception {
        // Iron needs 3 inputs per smelt but gets only 2, and gold's speed of 500 is far more than
        // a 200-tick smelt needs per tick.
        start("iron_furnace_items_consumed=3", "gold_furnace_speed=500");
        class_2609 iron = furnace(POS, ModBlocks.IRON_FURNACE, 2);
        class_2609 gold = furnace(OTHER, ModBlocks.GOLD_FURNACE, 1);

        game.tick(2);
        // After 2 ticks the saved progress is 199, one short of 200, with no output yet; the smelt
        // completes on the next tick.
        assertEquals(199, game.save(OTHER).getInt("cooking_time_spent", 0));
        assertEquals(0, count(gold, 2));
        game.tick(1);
        assertEquals(1, count(gold, 2));

        game.tick(20);
        // With too few inputs the iron furnace never lights, so after 20 ticks its 2 raw iron, its
        // coal and its empty output are untouched.
        assertFalse(game.world.method_8320(POS).method_11654(FurnaceBlock.LIT));
        assertEquals(List.of(2, 1, 0), List.of(count(iron, 0), count(iron, 1), count(iron, 2)));
    }

    @Test
    void furnaceDropsItselfOnlyForAPickaxeOfItsTier() throws Exception {
        start();
        class_1799 diamondFurnace = new class_1799(ModBlocks.DIAMOND_FURNACE);
        // Each case holds a tool, the expected progress per tick against the diamond furnace's
        // hardness of 6, and how many furnace items drop.
        record Case(class_1799 tool, float delta, int furnaces) {}
        for (Case c : List.of(
                new Case(new class_1799(class_1802.field_8387), 1 / 6F / 100, 0),
                new Case(new class_1799(class_1802.field_22025), 1 / 6F / 100, 0),
                new Case(new class_1799(class_1802.field_8403), 1 / 6F / 30, 1),
                new Case(new class_1799(class_1802.field_22024), 1 / 6F / 30, 1))) {
            // Drops are cleared for each case so each case counts only its own.
            game.world.drops.clear();
            furnace(POS, ModBlocks.DIAMOND_FURNACE, 5);
            game.hold(c.tool());
            assertEquals(c.delta(), game.breakingDelta(POS), 1e-7, c.toString());
            assertTrue(game.breakBlock(POS));
            List<class_1799> drops = game.drops();
            // Every case drops the 5 raw iron and one coal stack; the furnace itself drops only
            // for the tools whose progress uses the /30 divisor.
            assertEquals(5, drops.stream().filter(s -> s.method_31574(class_1802.field_33400)).mapToInt(class_1799::method_7947).sum());
            assertEquals(1, drops.stream().filter(s -> s.method_31574(class_1802.field_8713)).count());
            assertEquals(c.furnaces(), drops.stream().filter(s -> s.method_31574(diamondFurnace.method_7909())).count(), c.toString());
        }
    }
}
