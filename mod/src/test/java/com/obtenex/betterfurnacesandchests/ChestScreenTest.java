/*
 * Drives CustomChestScreen by rendering frames and sending pointer and key events at offsets from
 * the screen's left and top. Each test then checks the slots on both the server and the client
 * handlers, and checks what the next frame draws. start places an iron chest at POS, keeps its
 * block entity and opens the screen. After escape closes the screen, open must run again to
 * refresh screen, x and y. shown, texts and title read item and text draws from a fresh frame.
 * bothSides fails unless both handlers hold the same stacks.
 */
package com.obtenex.betterfurnacesandchests;

import static org.junit.jupiter.api.Assertions.*;

import com.obtenex.betterfurnacesandchests.block.entity.CustomChestBlockEntity;
import com.obtenex.betterfurnacesandchests.init.ModBlocks;
import com.obtenex.betterfurnacesandchests.init.ModItems;
import com.obtenex.betterfurnacesandchests.item.UpgradeKitItem;
import com.obtenex.betterfurnacesandchests.network.ChestActionPayload;
import com.obtenex.betterfurnacesandchests.network.RenameChestPayload;
import com.obtenex.betterfurnacesandchests.screen.CustomChestScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** The chest screen, driven as a player clicks and types, acting on the server's handler. */
class ChestScreenTest {
    private static final class_2338 POS = new class_2338(0, 64, 0);
    private static final class_1792 COAL = class_1802.field_8713, IRON = class_1802.field_8620, RAW = class_1802.field_33400;
    private Game game;
    private CustomChestScreen screen;
    private CustomChestBlockEntity chest;
    /**
     * The screen's left and top, read in open and used by every pointer helper.
     */
    private int x, y;

    private void start(Path run) {
        game = Game.start(run).join();
        game.place(new class_1799(ModBlocks.IRON_CHEST), POS, class_2350.field_11043);
        chest = (CustomChestBlockEntity) game.world.method_8321(POS);
        open();
    }

    private void open() {
        game.open(POS);
        screen = (CustomChestScreen) game.client.field_1755;
        x = screen.field_2776;
        y = screen.field_2800;
    }

    private void put(class_1263 inv, int slot, class_1792 item, int count) {
        inv.method_5447(slot, new class_1799(item, count));
        // A tick follows each change so the later checks also see it on the client handler.
        game.tick(1);
    }

    /** A frame drawn with the pointer there, then the click, as the game does. */
    private void click(int px, int py) {
        render(px, py);
        screen.method_25402(new class_11909(px, py, 0), false);
    }

    /** Buttons down the left edge: 0 search, 1 sort, 2 stack, 3 transfer, 4 take, 5 filter. */
    private void button(int n) { click(x + 4, y + 12 * n + 5); }

    /**
     * Cells are 18 pixels apart from x + 27, y + 17, so cell(0, 4) aims at y + 89, below the four
     * visible rows.
     */
    private void cell(int col, int row) { click(x + 27 + col * 18, y + 17 + row * 18); }

    /** A cell of the filter panel's 3 by 3 grid. */
    private void filterCell(int i) { click(x - 40 + i % 3 * 18, y + 81 + i / 3 * 18); }

    /** The filter panel's input or output tab. */
    private void tab(boolean output) { click(output ? x - 37 : x - 46, y + 67); }

    private void editTitle() { click(x + 100, y - 16); }

    private void key(int code) { screen.method_25404(new class_11908(code, 0, 0)); }

    private void type(String text) {
        for (char c : text.toCharArray()) {
            // The key event carries the upper-case letter, as letter key codes are, and the
            // character event carries the character as typed.
            key(Character.toUpperCase(c));
            screen.method_25400(new class_11905(c, 0));
        }
    }

    private class_332 render(int mouseX, int mouseY) {
        class_332 ctx = new class_332();
        screen.method_25394(ctx, mouseX, mouseY, 0f);
        return ctx;
    }

    /** The stacks drawn in the chest's four visible rows, as "count item @ col,row". */
    private List<String> shown() {
        // Only draws within 81 pixels below the top count; pixel offsets less 19 and 9, divided by
        // 18, give the column and row, so an item drawn at x + 19 is column 0.
        return render(0, 0).of(class_332.Item.class).stream().filter(i -> i.y() >= y && i.y() < y + 81)
                .map(i -> i.stack() + " @ " + (i.x() - x - 19) / 18 + "," + (i.y() - y - 9) / 18).toList();
    }

    private List<String> texts() { return render(0, 0).of(class_332.Text.class).stream().map(class_332.Text::text).toList(); }

    private String title() {
        // The title is the text drawn 20 pixels above the top; null if none is drawn there.
        return render(0, 0).of(class_332.Text.class).stream().filter(t -> t.y() == y - 20).map(class_332.Text::text).findFirst().orElse(null);
    }

    /** The non-empty slots of a handler (server or client), "index:count item". */
    private static String slots(class_1703 handler) {
        // Lists only slots whose method_7681 holds, as "index:stack", joined by commas.
        return IntStream.range(0, handler.field_7761.size()).filter(i -> handler.field_7761.get(i).method_7681())
                .mapToObj(i -> i + ":" + handler.field_7761.get(i).method_7677()).collect(Collectors.joining(", "));
    }

    private String bothSides() {
        String server = slots(game.player.field_7512);
        assertEquals(server, slots(game.clientPlayer.field_7512));
        return server;
    }

    @Test
    void sortButtonStacksThenOrdersTheChestByNameOnBothSides(@TempDir Path run) {
        start(run);
        put(chest, 0, COAL, 10);
        put(chest, 3, IRON, 5);
        put(chest, 7, COAL, 60);
        put(chest, 20, RAW, 1);
        button(1);
        // Coal, 10 plus 60, makes 70 and splits into 64 and 6; all four stacks are packed from
        // slot 0.
        assertEquals("0:1 minecraft:raw_iron, 1:5 minecraft:iron_ingot, 2:64 minecraft:coal, 3:6 minecraft:coal", bothSides());
        assertEquals(List.of("1 minecraft:raw_iron @ 0,0", "5 minecraft:iron_ingot @ 1,0", "64 minecraft:coal @ 2,0", "6 minecraft:coal @ 3,0"), shown());
    }

    @Test
    void stackTransferTakeAndFilterModeButtons(@TempDir Path run) {
        start(run);
        class_1661 inv = game.player.method_31548();
        put(chest, 2, COAL, 60);
        put(chest, 5, IRON, 3);
        put(chest, 8, COAL, 10);
        button(2);
        // The two coal stacks, 60 and 10, fill slot 2 to 64 and leave 6 in slot 8; the iron is
        // untouched.
        assertEquals("2:64 minecraft:coal, 5:3 minecraft:iron_ingot, 8:6 minecraft:coal", bothSides());

        put(inv, 9, COAL, 5);
        put(inv, 10, class_1802.field_33402, 3);
        put(inv, 0, IRON, 7);
        button(3);
        // The player's coal joins slot 8 (6 plus 5 makes 11) and the raw gold takes empty slot 0.
        // Hotbar iron at handler index 81 stays where it is.
        assertEquals("0:3 minecraft:raw_gold, 2:64 minecraft:coal, 5:3 minecraft:iron_ingot, 8:11 minecraft:coal, 81:7 minecraft:iron_ingot", bothSides());

        button(4);
        // The chest empties into the player's slots from index 54 in chest order, and its 3 iron
        // merge onto the 7 at 81, making 10.
        assertEquals("54:3 minecraft:raw_gold, 55:64 minecraft:coal, 56:11 minecraft:coal, 81:10 minecraft:iron_ingot", bothSides());

        button(5);
        tab(true);
        // The output tab sets mode 1 and the input tab sets mode 0.
        assertEquals(1, chest.getFilterMode());
        tab(false);
        assertEquals(0, chest.getFilterMode());
    }

    @Test
    void aPayloadIsIgnoredWhileAnotherHandlerIsOpen(@TempDir Path run) {
        start(run);
        put(chest, 0, COAL, 10);
        class_2338 furnace = new class_2338(3, 64, 0);
        game.place(new class_1799(ModBlocks.IRON_FURNACE), furnace, class_2350.field_11043);
        game.open(furnace);
        ClientPlayNetworking.send(new ChestActionPayload(3));
        ClientPlayNetworking.send(new RenameChestPayload("x"));
        // With the furnace open, neither payload changes the chest: 10 coal stay, no name is set
        // and the player's inventory stays empty.
        assertEquals(10, chest.method_5438(0).method_7947());
        assertNull(chest.method_5797());
        assertTrue(game.player.method_31548().method_5442());
    }

    @Test
    void titleClickRenamesEscapeCancelsAndAnEmptyNameClears(@TempDir Path run) {
        start(run);
        assertEquals("Iron Chest", title());
        editTitle();
        type("x");
        // While the name is edited, only the field's text is drawn.
        assertEquals(List.of("Iron Chestx"), texts());
        // Escape (256) ends the edit without closing the screen or storing the typed name.
        key(256);
        assertSame(screen, game.client.field_1755);
        assertEquals("Iron Chest", title());
        assertNull(chest.method_5797());

        button(4); // Take, on the empty chest, is the button clicked last
        put(chest, 7, class_1802.field_33402, 5);
        editTitle();
        // Ten backspaces (259) clear the ten characters of "Iron Chest".
        for (int i = 0; i < 10; i++) key(259);
        type("Ore Vault");
        editTitle(); // a click inside the name field keeps what was typed
        assertEquals(List.of("Ore Vault"), texts());
        // Enter (257) stores the field's text as the chest's name.
        key(257);
        assertEquals("Ore Vault", chest.method_5797().getString());
        assertEquals("7:5 minecraft:raw_gold", bothSides()); // the space was only typed
        assertEquals("Ore Vault", title());
        key(256);
        // Escape now closes the screen, and reopening shows the stored name.
        open();
        assertEquals("Ore Vault", title());

        editTitle();
        // Nine backspaces clear "Ore Vault"; Enter on an empty field sets the name back to null.
        for (int i = 0; i < 9; i++) key(259);
        key(257);
        assertNull(chest.method_5797());
        assertEquals("Chest", title()); // the client handler's inventory has no name of its own
        key(256);
        open();
        assertEquals("Iron Chest", title());
    }

    private class_1735 slot(int index) { return screen.field_2797.field_7761.get(index); }

    private class_1799 cursor() { return game.player.field_7512.method_34255(); }

    @Test
    void filterSlotClicksSetACountOneCopyClearTheTwinOrClearTheSlot(@TempDir Path run) {
        start(run);
        put(chest, 0, COAL, 10);
        cell(0, 0); // picked up by a normal click
        button(5);
        render(0, 0);
        // After the filter button, in input mode, slot 90 is at -48 and slot 99 at -10000; the
        // output tab swaps them, as the flags test shows.
        assertEquals(-48, slot(90).field_7873);
        assertEquals(-10000, slot(99).field_7873);
        filterCell(0);
        tab(true);
        // Setting output cell 0 to the coal clears its twin, input slot 90; the input tab then
        // sets slot 91.
        filterCell(0);
        tab(false);
        filterCell(1);
        assertEquals("91:1 minecraft:coal, 99:1 minecraft:coal", bothSides());
        // Filter slots take a count-one copy, so the cursor keeps all 10 coal.
        assertEquals(10, cursor().method_7947());

        // A plain slot click on filter slot 92 changes nothing.
        game.click(92, 0, class_1713.field_7790); // an ordinary click on a filter slot
        assertEquals("91:1 minecraft:coal, 99:1 minecraft:coal", bothSides());
        cell(0, 0); // put down, so the cursor is empty
        // With an empty cursor, the filter cell click clears slot 91.
        filterCell(1);
        assertEquals("0:10 minecraft:coal, 99:1 minecraft:coal", bothSides());
        // Handler slot 99 is slot 0 of the chest's output filter.
        assertEquals("1 minecraft:coal", chest.getOutputFilter().method_5438(0).toString());
    }

    private List<String> texturesDrawn() {
        return render(0, 0).of(class_332.Textured.class).stream().map(t -> t.texture().method_12832()).toList();
    }

    @Test
    void filterButtonAndTabsFollowTheGlobalAndTierFlags(@TempDir Path run) throws Exception {
        start(run);
        Path config = run.resolve("config/better-furnaces-and-chests.properties");
        // The finally block deletes the config and reloads, so the run's defaults come back even
        // when an assertion fails.
        try {
            // With the iron tier's input filter off, opening the panel forces mode 1 and draws no
            // input-filter texture.
            Files.writeString(config, "iron_chest_enable_input_filter=false");
            game.reload();
            key(256);
            open();
            button(5);
            render(0, 0);
            assertEquals(1, chest.getFilterMode());
            assertEquals(-48, slot(99).field_7873);
            assertEquals(-10000, slot(90).field_7873);
            List<String> drawn = texturesDrawn();
            assertTrue(drawn.contains("textures/screens/filter-output-button-clicked.png"));
            assertTrue(drawn.stream().noneMatch(t -> t.contains("filter-input")));

            // writeString replaces the whole file, so only the global flag is false now, and no
            // filter texture is drawn at all.
            Files.writeString(config, "enable_chest_filtering=false");
            game.reload();
            key(256);
            open();
            button(5);
            assertTrue(texturesDrawn().stream().noneMatch(t -> t.contains("filter")));
        } finally {
            Files.delete(config);
            game.reload();
        }
    }

    @Test
    void searchShowsOnlyMatchingChestSlotsPackedInOrder(@TempDir Path run) {
        start(run);
        put(chest, 1, COAL, 1);
        put(chest, 4, IRON, 2);
        put(chest, 9, class_1802.field_8600, 1);
        put(chest, 13, RAW, 3);
        put(game.player.method_31548(), 9, RAW, 5);
        key(83); // the search key: its character is not typed
        screen.method_25400(new class_11905('s', 0));
        type("IRON");
        // "IRON" matches the stacks in slots 4 and 13; the matches are packed from column 0 in
        // slot order, and coal and stick are hidden.
        assertEquals(List.of("2 minecraft:iron_ingot @ 0,0", "3 minecraft:raw_iron @ 1,0"), shown());
        // The player's 5 raw iron, drawn at y + 106, are not filtered by the search.
        assertTrue(render(0, 0).of(class_332.Item.class).stream().anyMatch(i -> i.y() == y + 106 && i.stack().method_7947() == 5));
        type("es"); // the inventory key and the search key, typed
        assertSame(screen, game.client.field_1755);
        assertEquals(List.of(), shown());
        // The field now reads "IRONes", and the screen stays open.
        assertTrue(texts().contains("IRONes"));
        button(0); // closes the search
        // Slots 1, 4, 9 and 13 return to their own cells; with nine per row, slot 13 is column 4
        // of row 1.
        List<String> all = List.of("1 minecraft:coal @ 1,0", "2 minecraft:iron_ingot @ 4,0", "1 minecraft:stick @ 0,1", "3 minecraft:raw_iron @ 4,1");
        assertEquals(all, shown());
        button(0);
        type("stick");
        assertEquals(List.of("1 minecraft:stick @ 0,0"), shown());
        key(256);
        button(4); // Take, clicked last: the chest is empty now
        put(chest, 7, ModItems.GOLD_UPGRADE_KIT, 5);
        key(83);
        screen.method_25400(new class_11905('s', 0));
        type("gold upgrade");
        assertEquals(List.of("5 better-furnaces-and-chests:gold_upgrade_kit @ 0,0"), shown()); // the space was only typed
    }

    @Test
    void wheelAndKnobScrollRowsBeyondFourAndHiddenRowsTakeNoClicks(@TempDir Path run) {
        start(run);
        // With nine slots per row, slots 36 and 45 sit in rows 4 and 5, outside the four rows
        // drawn.
        put(chest, 0, COAL, 1);
        put(chest, 36, class_1802.field_8600, 1);
        put(chest, 45, RAW, 1);
        assertEquals(List.of("1 minecraft:coal @ 0,0"), shown());
        // Nothing is hovered where a fifth row would be, and the click at 440 picks up nothing.
        assertTrue(render(x + 27, y + 89).of(class_332.Tooltip.class).isEmpty()); // where a fifth row would be
        cell(0, 4);
        assertTrue(cursor().method_7960());

        // Each wheel step of -1 moves one row down; after two steps rows 2 to 5 show and a third
        // step stays there.
        screen.method_25401(x + 100, y + 40, 0, -1);
        assertEquals(List.of("1 minecraft:stick @ 0,3"), shown());
        List<String> last = List.of("1 minecraft:stick @ 0,2", "1 minecraft:raw_iron @ 0,3");
        screen.method_25401(x + 100, y + 40, 0, -1);
        assertEquals(last, shown());
        screen.method_25401(x + 100, y + 40, 0, -1);
        assertEquals(last, shown());

        click(x + 190, y + 40); // on the scroll track, then dragged
        // Dragging the knob to y + 12 returns to the top row, and dragging it to y + 64 reaches
        // the last rows.
        screen.method_25403(new class_11909(x + 190, y + 12, 0), 0, -28);
        assertEquals(List.of("1 minecraft:coal @ 0,0"), shown());
        screen.method_25403(new class_11909(x + 190, y + 64, 0), 0, 52);
        screen.method_25406(new class_11909(x + 190, y + 64, 0));
        assertEquals(last, shown());
        // Scrolled to the end, visible row 2 is chest row 4, so the click picks up the stick from
        // slot 36.
        cell(0, 2);
        assertEquals("1 minecraft:stick", cursor().toString());
    }

    /** Every texture drawn and text shown with each widget hovered. */
    private void look(java.util.Set<String> textures, List<String> texts) {
        for (class_364 child : screen.children()) {
            class_339 widget = (class_339) child;
            // Each child is taken as a class_339 and hovered one pixel inside its corner, so
            // tooltips are drawn too.
            for (class_332.Call call : render(widget.method_46426() + 1, widget.method_46427() + 1).calls) {
                // Stored as namespace/path, so that "assets/" plus the entry names the resource
                // loaded at 499.
                if (call instanceof class_332.Textured t) textures.add(t.texture().method_12836() + "/" + t.texture().method_12832());
                if (call instanceof class_332.Text t) texts.add(t.text());
                if (call instanceof class_332.Tooltip t) texts.add(t.text());
            }
        }
    }

    @Test
    void everyTextShownResolvesAndEveryScreenTextureIsAnImage(@TempDir Path run) throws Exception {
        start(run);
        java.util.Set<String> textures = new java.util.TreeSet<>();
        List<String> texts = new ArrayList<>();
        look(textures, texts);
        button(0);
        button(5);
        look(textures, texts);
        tab(true);
        look(textures, texts);
        click(x + 1, y + 67); // the panel's close button
        button(5);
        look(textures, texts);
        // Collects tooltip lines for every item registered under the mod's namespace; upgrade kits
        // are also used at (0, 80, 0), so their action bar messages are collected at 493.
        for (class_1792 item : class_7923.field_41178) {
            if (!class_7923.field_41178.method_10221(item).method_12836().equals("better-furnaces-and-chests")) continue;
            class_1799 stack = game.hold(new class_1799(item));
            stack.method_7950(class_1792.class_9635.field_51353, game.player, class_1836.field_41070).forEach(t -> texts.add(t.getString()));
            if (item instanceof UpgradeKitItem) game.use(new class_2338(0, 80, 0), class_2350.field_11036);
        }
        game.player.actionBar.forEach(t -> texts.add(t.getString()));
        texts.add(class_2561.method_43471(BetterFurnacesAndChestsClient.searchKeyBinding.method_1431()).getString());
        // 30 distinct textures and 31 distinct texts are expected, and no text may still contain
        // the mod's namespace.
        assertEquals(30, textures.size());
        assertEquals(31, new java.util.HashSet<>(texts).size());
        assertEquals(List.of(), texts.stream().filter(t -> t.contains("better-furnaces-and-chests")).toList());
        for (String texture : textures) {
            // ImageIO.read gives null when no reader can decode the resource, so each texture must
            // be a readable image.
            assertNotNull(ImageIO.read(ClassLoader.getSystemResource("assets/" + texture)), texture);
        }
    }
}
