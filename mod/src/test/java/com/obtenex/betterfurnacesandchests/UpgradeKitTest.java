package com.obtenex.betterfurnacesandchests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtenex.betterfurnacesandchests.init.ModBlocks;
import com.obtenex.betterfurnacesandchests.init.ModItems;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3417;
import net.minecraft.class_5250;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** Upgrade kits turn a chest or furnace into the next tier, keeping its state and contents. */
class UpgradeKitTest {
    private static final class_2338 POS = new class_2338(0, 64, 0);
    /**
     * Kits in tier order, so KITS.get(t) is the kit that should turn the block into the tier-t
     * entry of the tier lists below.
     */
    private static final List<class_1792> KITS = List.of(ModItems.IRON_UPGRADE_KIT, ModItems.GOLD_UPGRADE_KIT,
            ModItems.DIAMOND_UPGRADE_KIT, ModItems.NETHERITE_UPGRADE_KIT);
    /**
     * Replaced before each test, so world, player, drops, sounds and messages never carry over
     * between tests.
     */
    private Game game;

    @BeforeEach
    void start(@TempDir Path run) { game = Game.start(run).join(); }

    /** Places a block facing east and fills the given slots with iron, gold and coal. */
    private void placeFilled(class_1792 blockItem, int... slots) {
        game.place(new class_1799(blockItem), POS, class_2350.field_11039);
        class_1263 inventory = (class_1263) game.world.method_8321(POS);
        List<class_1792> items = List.of(class_1802.field_33400, class_1802.field_8695, class_1802.field_8713);
        // Slot i of the argument gets item i with count 10 + i, so at most three slots can be
        // given. For example, (0, 5, 80) puts 10 raw iron in slot 0, 11 of the gold item in slot 5
        // and 12 coal in slot 80.
        for (int i = 0; i < slots.length; i++) inventory.method_5447(slots[i], new class_1799(items.get(i), 10 + i));
    }

    /** The non-empty slots of the block at POS, as "slot: count item". */
    private List<String> contents() {
        class_1263 inventory = (class_1263) game.world.method_8321(POS);
        List<String> out = new ArrayList<>();
        // Empty stacks are skipped but slot numbers are kept. Comparing two such lists therefore
        // checks both that every item survived and that it stayed in the same slot.
        for (int i = 0; i < inventory.method_5439(); i++) {
            if (!inventory.method_5438(i).method_7960()) out.add(i + ": " + inventory.method_5438(i));
        }
        return out;
    }

    /** The player, sneaking, uses a stack of kits on POS. */
    private class_1799 useKit(class_1792 kit, int count) {
        // Returns the held stack itself; tests read its count after the use to see how many kits
        // were consumed.
        class_1799 stack = game.hold(new class_1799(kit, count));
        game.player.sneaking = true;
        game.use(POS, class_2350.field_11036);
        return stack;
    }

    private class_2680 state() { return game.world.method_8320(POS); }

    @Test
    void diamondKitTurnsAGoldChestIntoADiamondChestWithTheSameItems() {
        placeFilled(ModBlocks.GOLD_CHEST.method_8389(), 0, 5, 80);
        List<String> before = contents();
        class_1799 kits = game.hold(new class_1799(ModItems.DIAMOND_UPGRADE_KIT, 2));
        game.player.sneaking = true;
        // A use on the client only shows 40 particles. The client's block and the kit count stay
        // as they were, so the swap itself must come from the server-side use below.
        game.useOnClient(POS, class_2350.field_11036);
        assertEquals(40, game.clientWorld.particles.size());
        assertEquals(ModBlocks.GOLD_CHEST, game.clientWorld.method_8320(POS).method_26204());
        assertEquals(2, kits.method_7947());

        // On the server the gold chest becomes a diamond chest. It keeps the east facing from
        // placeFilled and its items in the same slots, drops nothing, uses up one of the two kits
        // and plays field_14718 last.
        game.use(POS, class_2350.field_11036);
        assertEquals(ModBlocks.DIAMOND_CHEST, state().method_26204());
        assertEquals(class_2350.field_11034, state().method_11654(class_2741.field_12481));
        assertEquals(before, contents());
        assertEquals(List.of(), game.drops());
        assertEquals(1, kits.method_7947());
        assertEquals(class_3417.field_14718, game.world.sounds.get(game.world.sounds.size() - 1).sound());
    }

    @Test
    void kitsCarryTheGameChestAndFurnaceThroughEveryTierKeepingState() {
        List<class_2248> chests = List.of(ModBlocks.IRON_CHEST, ModBlocks.GOLD_CHEST, ModBlocks.DIAMOND_CHEST, ModBlocks.NETHERITE_CHEST);
        List<class_2248> furnaces = List.of(ModBlocks.IRON_FURNACE, ModBlocks.GOLD_FURNACE, ModBlocks.DIAMOND_FURNACE, ModBlocks.NETHERITE_FURNACE);
        for (List<class_2248> tiers : List.of(chests, furnaces)) {
            // Both tier runs share one game, so the block and the drops of the chest run are
            // cleared before the furnace run starts.
            game.world.removeBlock(POS);
            game.world.drops.clear();
            if (tiers == chests) {
                // Block field_10382 is put at POS before the chest is placed. The final check
                // expects property field_12508 to be true on the netherite chest, so that property
                // has to survive all four upgrades.
                game.world.method_8501(POS, class_2246.field_10382.method_9564());
                placeFilled(class_1802.field_8106, 0, 13, 26);
            } else {
                placeFilled(class_1802.field_8732, 0, 2, 1);
                // Property field_12548 is set true by hand after placing, and the final check
                // expects it still true after the netherite kit.
                game.world.method_8501(POS, state().method_11657(class_2741.field_12548, true));
            }
            List<String> before = contents();
            for (int tier = 0; tier < 4; tier++) {
                class_2680 old = state();
                // Kit 0 upgrades the game's own chest or furnace; each later kit upgrades the tier
                // the previous pass made.
                useKit(KITS.get(tier), 1);
                assertEquals(tiers.get(tier), state().method_26204());
                // Every property of the old state must keep its value in the new state, so facing
                // and the properties set above carry through each tier.
                old.method_11656().forEach((property, value) -> assertEquals(value, state().method_11656().get(property)));
                // The block name is passed as the failure message, so a failure tells which tier
                // lost items.
                assertEquals(before, contents(), tiers.get(tier).toString());
                assertEquals(List.of(), game.drops(), tiers.get(tier).toString());
            }
            assertTrue(state().method_11654(tiers == chests ? class_2741.field_12508 : class_2741.field_12548));
        }
    }

    @Test
    void aDoubleChestUpgradedHalfByHalfEndsADoubleChestOfTheNewTier() {
        class_2338 east = POS.method_10093(class_2350.field_11034);
        game.place(new class_1799(ModBlocks.IRON_CHEST), POS, class_2350.field_11035);
        game.place(new class_1799(ModBlocks.IRON_CHEST), east, class_2350.field_11035);
        class_1263 pair = (class_1263) game.world.method_8321(POS);
        pair.method_5447(3, new class_1799(class_1802.field_33400, 17));
        // Each iron half has 54 slots, so combined slot 60 is slot 6 of the east half.
        pair.method_5447(60, new class_1799(class_1802.field_8713, 5)); // the second half's slot 6
        List<class_2680> halves = List.of(state(), game.world.method_8320(east));

        // The first half is upgraded by useKit and the east half by a second use of the same held
        // stack, which uses up both kits.
        class_1799 kits = useKit(ModItems.GOLD_UPGRADE_KIT, 2);
        game.use(east, class_2350.field_11036);
        List<class_2680> upgraded = List.of(state(), game.world.method_8320(east));
        for (int i = 0; i < 2; i++) {
            assertEquals(ModBlocks.GOLD_CHEST, upgraded.get(i).method_26204());
            assertEquals(halves.get(i).method_11656(), upgraded.get(i).method_11656());
        }
        // A gold half has 81 slots, so the rejoined double chest holds 2 × 81 = 162.
        assertEquals(162, ((class_1263) game.world.method_8321(POS)).method_5439());
        // Slot 3 stays at 3, while the east half's slot 6 moves from 54 + 6 = 60 to 81 + 6 = 87.
        assertEquals(List.of("3: 17 minecraft:raw_iron", "87: 5 minecraft:coal"), contents());
        assertEquals(List.of(), game.drops());
        assertEquals(0, kits.method_7947());
    }

    @Test
    void aKitOnAnyOtherBlockChangesNothingAndSaysSoAndEachKitHasItsTooltip() {
        placeFilled(ModBlocks.GOLD_CHEST.method_8389(), 3);
        // An iron kit on a gold chest is not the next tier: the chest, its contents and both kits
        // stay, but an action-bar message is still posted.
        class_1799 kits = useKit(ModItems.IRON_UPGRADE_KIT, 2);
        assertEquals(ModBlocks.GOLD_CHEST, state().method_26204());
        assertEquals(List.of("3: 10 minecraft:raw_iron"), contents());
        assertEquals(2, kits.method_7947());

        game.world.removeBlock(POS);
        game.world.method_8501(POS, class_2246.field_10340.method_9564());
        for (class_1792 kit : KITS) {
            // Strips the namespace from the item's id, turning
            // "better-furnaces-and-chests:iron_upgrade_kit" into "iron_upgrade_kit". The message
            // and tooltip keys are built from this path.
            String path = kit.toString().substring(kit.toString().indexOf(':') + 1);
            kits = useKit(kit, 2);
            assertEquals(class_2246.field_10340, state().method_26204());
            assertEquals(2, kits.method_7947());
            class_5250 message = (class_5250) game.player.actionBar.get(game.player.actionBar.size() - 1);
            assertEquals("message.better-furnaces-and-chests." + path + ".invalid_block", message.key());
            // A text that differs from its key shows that a translation for the key was found.
            assertNotEquals(message.key(), message.getString());

            List<class_2561> tooltip = kits.method_7950(class_1792.class_9635.field_51353, game.player, class_1836.field_41070);
            class_5250 line = (class_5250) tooltip.get(1);
            assertEquals("item.better-furnaces-and-chests." + path + ".tooltip", line.key());
            assertNotEquals(line.key(), line.getString());
        }
        // Five messages in total: one from the gold chest refusal and one for each of the four
        // kits on block field_10340.
        assertEquals(5, game.player.actionBar.size());
        // No refusal may play the upgrade sound that a successful upgrade plays.
        assertFalse(game.world.sounds.stream().anyMatch(s -> s.sound() == class_3417.field_14718));
    }

    @Test
    void creativePlayersKeepTheKit() {
        placeFilled(class_1802.field_8732, 0);
        game.player.creative = true;
        // A creative player still upgrades the furnace, but the single kit is not used up.
        class_1799 kits = useKit(ModItems.IRON_UPGRADE_KIT, 1);
        assertEquals(ModBlocks.IRON_FURNACE, state().method_26204());
        assertEquals(1, kits.method_7947());
    }
}
