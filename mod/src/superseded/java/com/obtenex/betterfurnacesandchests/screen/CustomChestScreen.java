/*
 * Client screen for a scrollable chest panel with a search filter, a renamable title and four
 * action buttons that send ChestActionPayload codes 0 to 3 to the server. Each frame, method_25394
 * counts the rows to show (calculateVisibleRows) and then moves every chest slot (updateSlots)
 * before the base render draws the slots. scrollPosition (0 to 1) is shared by the wheel, the knob
 * drag and getRowOffset, and getRowOffset turns it into a first visible row. Keys, typed
 * characters and clicks go first to the search box or name field when either is active, and only
 * then to the base screen. method_25426 must run before any input or render, because the other
 * methods use the widgets it creates.
 */
package com.obtenex.betterfurnacesandchests.screen;

import com.obtenex.betterfurnacesandchests.BetterFurnacesAndChestsClient;
import com.obtenex.betterfurnacesandchests.network.ChestActionPayload;
import com.obtenex.betterfurnacesandchests.network.RenameChestPayload;
import com.obtenex.betterfurnacesandchests.util.ISlot;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_10799;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_465;
import net.minecraft.class_7919;

@Environment(EnvType.CLIENT)
public class CustomChestScreen extends class_465<CustomChestScreenHandler> {
    /**
     * Texture ids under the mod namespace; each is drawn whole, with the size passed at its draw
     * call.
     */
    private static final class_2960 TEXTURE = class_2960.method_60655("better-furnaces-and-chests", "textures/screens/gui.png");
    private static final class_2960 SCROLL_BG = class_2960.method_60655("better-furnaces-and-chests", "textures/screens/scroll_background.png");
    private static final class_2960 SCROLL_KNOB = class_2960.method_60655("better-furnaces-and-chests", "textures/screens/scroll_knob.png");
    private static final class_2960 SLOT_TEXTURE = class_2960.method_60655("better-furnaces-and-chests", "textures/screens/slot.png");
    private static final class_2960 SEARCH_BACKGROUND = class_2960.method_60655("better-furnaces-and-chests", "textures/screens/search-box.png");
    private static final class_2960 SEARCH_BOX_BACKGROUND = class_2960.method_60655("better-furnaces-and-chests", "textures/screens/search-background.png");
    private static final class_2960 TITLE_BACKGROUND = class_2960.method_60655("better-furnaces-and-chests", "textures/screens/title-background.png");
    private static final class_2960 SEARCH_BUTTON_TEXTURE = class_2960.method_60655("better-furnaces-and-chests", "textures/screens/search-button.png");
    private static final class_2960 SEARCH_BUTTON_HIGHLIGHTED_TEXTURE = class_2960.method_60655("better-furnaces-and-chests", "textures/screens/search-button-highlighted.png");
    private static final class_2960 CLOSE_BUTTON_TEXTURE = class_2960.method_60655("better-furnaces-and-chests", "textures/screens/close-button-search.png");
    private static final class_2960 CLOSE_BUTTON_HIGHLIGHTED_TEXTURE = class_2960.method_60655("better-furnaces-and-chests", "textures/screens/close-button-search-highlighted.png");
    private static final class_2960 SORT_BUTTON_TEXTURE = class_2960.method_60655("better-furnaces-and-chests", "textures/screens/sort-button.png");
    private static final class_2960 SORT_BUTTON_HIGHLIGHTED_TEXTURE = class_2960.method_60655("better-furnaces-and-chests", "textures/screens/sort-button-highlighted.png");
    private static final class_2960 STACK_BUTTON_TEXTURE = class_2960.method_60655("better-furnaces-and-chests", "textures/screens/stack-button.png");
    private static final class_2960 STACK_BUTTON_HIGHLIGHTED_TEXTURE = class_2960.method_60655("better-furnaces-and-chests", "textures/screens/stack-button-highlighted.png");
    private static final class_2960 TRANSFER_BUTTON_TEXTURE = class_2960.method_60655("better-furnaces-and-chests", "textures/screens/transfer-button.png");
    private static final class_2960 TRANSFER_BUTTON_HIGHLIGHTED_TEXTURE = class_2960.method_60655("better-furnaces-and-chests", "textures/screens/transfer-button-highlight.png");
    private static final class_2960 TAKE_BUTTON_TEXTURE = class_2960.method_60655("better-furnaces-and-chests", "textures/screens/take-button.png");
    private static final class_2960 TAKE_BUTTON_HIGHLIGHTED_TEXTURE = class_2960.method_60655("better-furnaces-and-chests", "textures/screens/take-button-highlight.png");

    /**
     * Scroll fraction clamped to 0..1, where 0 shows the first rows and 1 shows the last four
     * visible rows.
     */
    private float scrollPosition;
    /**
     * True from a left click on the scroll track until the left button is released; while true,
     * drags move the knob.
     */
    private boolean scrolling;
    private boolean showSearch = false;
    private class_4185 searchButton;
    private class_4185 closeSearchButton;
    private class_342 searchBox;
    private class_342 nameField;
    /**
     * True while the title is being renamed; it blocks the search key binding and routes keys and
     * characters to nameField.
     */
    private boolean editingName = false;
    /**
     * Title drawn above the panel; it starts as the screen title and is replaced only when a
     * rename is committed.
     */
    private class_2561 currentTitle;
    /**
     * Set when the search key binding toggles search, so that the character event from the same
     * key press is not typed into the box.
     */
    private boolean ignoreNextChar;

    public CustomChestScreen(CustomChestScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.currentTitle = title;
        // Panel is 200 wide and 186 tall; both values are used for centring in method_25426 and
        // method_2389 and as the drawn background size.
        this.field_2792 = 200;
        this.field_2779 = 186;
        this.field_25269 = 20;
        // Comes out as 186 - 92 = 94.
        this.field_25270 = this.field_2779 - 92;
        this.field_25268 = 6;
        this.field_25267 = 20;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Top-left corner of the centred panel; all widget positions below are offsets from it.
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;

        // Search and close buttons share one spot, and toggleSearch shows only one of them at a
        // time.
        this.searchButton =
                new SimpleTexturedButtonWidget(
                        x - 1,
                        y,
                        11,
                        11,
                        SEARCH_BUTTON_TEXTURE,
                        SEARCH_BUTTON_HIGHLIGHTED_TEXTURE,
                        button -> this.toggleSearch(true));
        this.searchButton.method_47400(class_7919.method_47407(class_2561.method_43471("tooltip.better-furnaces-and-chests.search")));
        this.method_37063(this.searchButton);

        this.closeSearchButton =
                new SimpleTexturedButtonWidget(
                        x - 1,
                        y,
                        11,
                        11,
                        CLOSE_BUTTON_TEXTURE,
                        CLOSE_BUTTON_HIGHLIGHTED_TEXTURE,
                        button -> this.toggleSearch(false));
        this.closeSearchButton.method_47400(class_7919.method_47407(class_2561.method_43471("tooltip.better-furnaces-and-chests.close_search")));
        this.method_37063(this.closeSearchButton);

        // Action buttons sit in a column 12 px apart, and each sends a bare action code with no
        // slot or item data.
        SimpleTexturedButtonWidget sortBtn =
                new SimpleTexturedButtonWidget(
                        x - 1,
                        y + 12,
                        11,
                        11,
                        SORT_BUTTON_TEXTURE,
                        SORT_BUTTON_HIGHLIGHTED_TEXTURE,
                        b -> ClientPlayNetworking.send(new ChestActionPayload(0)));
        sortBtn.method_47400(class_7919.method_47407(class_2561.method_43471("tooltip.better-furnaces-and-chests.sort")));
        this.method_37063(sortBtn);

        SimpleTexturedButtonWidget stackBtn =
                new SimpleTexturedButtonWidget(
                        x - 1,
                        y + 24,
                        11,
                        11,
                        STACK_BUTTON_TEXTURE,
                        STACK_BUTTON_HIGHLIGHTED_TEXTURE,
                        b -> ClientPlayNetworking.send(new ChestActionPayload(1)));
        stackBtn.method_47400(class_7919.method_47407(class_2561.method_43471("tooltip.better-furnaces-and-chests.stack")));
        this.method_37063(stackBtn);

        SimpleTexturedButtonWidget transferBtn =
                new SimpleTexturedButtonWidget(
                        x - 1,
                        y + 36,
                        11,
                        11,
                        TRANSFER_BUTTON_TEXTURE,
                        TRANSFER_BUTTON_HIGHLIGHTED_TEXTURE,
                        b -> ClientPlayNetworking.send(new ChestActionPayload(2)));
        transferBtn.method_47400(class_7919.method_47407(class_2561.method_43471("tooltip.better-furnaces-and-chests.transfer")));
        this.method_37063(transferBtn);

        SimpleTexturedButtonWidget takeBtn =
                new SimpleTexturedButtonWidget(
                        x - 1,
                        y + 48,
                        11,
                        11,
                        TAKE_BUTTON_TEXTURE,
                        TAKE_BUTTON_HIGHLIGHTED_TEXTURE,
                        b -> ClientPlayNetworking.send(new ChestActionPayload(3)));
        takeBtn.method_47400(class_7919.method_47407(class_2561.method_43471("tooltip.better-furnaces-and-chests.take")));
        this.method_37063(takeBtn);

        // Search box sits in the strip above the panel, inside the backgrounds that method_2389
        // draws only while searching.
        this.searchBox =
                new class_342(this.field_22793, x + 17, y - 8, 81, 11, class_2561.method_30163(""));
        // Query is capped at 50 characters.
        this.searchBox.method_1880(50);
        this.searchBox.method_1858(false);
        this.searchBox.method_1862(false);
        this.searchBox.method_1868(-1);
        this.searchBox.method_1860(-1);
        this.method_37063(this.searchBox);
        // Must come after searchBox is created, because toggleSearch dereferences it; this hides
        // the box and the close button for a fresh screen.
        this.toggleSearch(this.showSearch);

        // Name field is centred over the title background (x + 100 - 50) and accepts at most 32
        // characters; it starts hidden until setEditingName(true, ...).
        this.nameField = new class_342(this.field_22793, x + this.field_2792 / 2 - 50, y - 22, 100, 12, class_2561.method_30163(""));
        this.nameField.method_1880(32);
        this.nameField.method_1858(false);
        this.nameField.method_1862(false);
        this.nameField.method_1868(-1);
        this.nameField.method_1860(-1);
        this.method_37063(this.nameField);
    }

    /**
     * Shows or hides the search box and gives it focus, and swaps which of the two search buttons
     * is visible.
     */
    private void toggleSearch(boolean active) {
        this.showSearch = active;
        this.searchBox.method_1862(active);
        this.searchBox.method_25365(active);
        // Null checks allow a call before both buttons exist.
        if (this.closeSearchButton != null) {
            this.closeSearchButton.field_22764 = active;
        }
        if (this.searchButton != null) {
            this.searchButton.field_22764 = !active;
        }
        // Closing search clears the query, so on the next frame calculateVisibleRows and
        // updateSlots fall back to the unfiltered layout.
        if (!active) {
            this.searchBox.method_1852("");
        }
    }

    /**
     * Draws the panel background, then either the search strip or the title strip, then the
     * scrollbar.
     */
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;
        // Background texture is drawn 6 px right of the panel origin.
        int backgroundX = x + 6;
        int backgroundY = y;

        context.method_25290(class_10799.field_56883, TEXTURE, backgroundX, backgroundY, 0.0F, 0.0F, this.field_2792, this.field_2779, this.field_2792, this.field_2779);

        // Search strip and title strip replace each other in the same space above the panel.
        if (this.showSearch) {
            context.method_25290(class_10799.field_56883, SEARCH_BACKGROUND, x + 12, y - 12, 0, 0, 90, 15, 90, 15);
            context.method_25290(class_10799.field_56883, SEARCH_BOX_BACKGROUND, x + 16, y - 8, 0, 0, 82, 11, 82, 11);
        }

        if (!this.showSearch) {
            context.method_25290(class_10799.field_56883, TITLE_BACKGROUND, x + this.field_2792 / 2 - 60, y - 25, 0, 0, 120, 18, 120, 18);
            // While renaming, the title text is not drawn, so only the name field's text shows.
            if (!this.editingName) {
                class_2561 displayName = this.currentTitle;
                int titleWidth = this.field_22793.method_27525(displayName);
                context.method_27535(this.field_22793, displayName, x + this.field_2792 / 2 - titleWidth / 2, y - 20, -1);
            }
        }

        // Scroll track is 8 by 72 at (+187, +8); method_25402 tests clicks against this same
        // rectangle.
        context.method_25290(class_10799.field_56883, SCROLL_BG, x + 187, y + 8, 0, 0, 8, 72, 8, 72);

        // Knob is 7 tall and starts 1 px inside the track, so its travel is 63; at scrollPosition
        // 1 it spans y+72 to y+79, just inside the track end at y+80.
        int knobY = (int) (63 * this.scrollPosition);
        context.method_25290(class_10799.field_56883, SCROLL_KNOB, x + 188, y + 9 + knobY, 0, 0, 6, 7, 6, 7);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // Search key binding toggles search only while neither the search box nor the name field
        // has focus, so the key can still be typed as text.
        if (!this.searchBox.method_25370() && !this.editingName && BetterFurnacesAndChestsClient.searchKeyBinding.method_1417(input)) {
            this.toggleSearch(!this.showSearch);
            // Also set when the key closes search; the following character event is then swallowed
            // as well.
            this.ignoreNextChar = true;
            return true;
        }
        if (this.showSearch) {
            // Code 256 closes search and clears the query before the search box sees the key.
            if (input.comp_4795() == 256) {
                this.toggleSearch(false);
                return true;
            }
            if (this.searchBox.method_25404(input)) {
                return true;
            }
        }
        if (this.editingName) {
            // Codes 257 and 335 commit the rename, and 256 abandons it, leaving currentTitle
            // unchanged.
            if (input.comp_4795() == 257 || input.comp_4795() == 335) {
                this.setEditingName(false, true);
                return true;
            }
            if (input.comp_4795() == 256) {
                this.setEditingName(false, false);
                return true;
            }
            if (this.nameField.method_25404(input)) {
                return true;
            }
        }
        // Anything the active fields did not consume goes to the base screen.
        return super.method_25404(input);
    }

    /**
     * editing true copies the current title into the field for editing; editing false with save
     * true commits the field text, and with save false just hides the field.
     */
    private void setEditingName(boolean editing, boolean save) {
        this.editingName = editing;
        this.nameField.method_1862(editing);
        this.nameField.method_25365(editing);
        if (editing) {
            // Starting an edit always begins from the shown title, so text left from an abandoned
            // edit is replaced.
            this.nameField.method_1852(this.currentTitle.getString());
        } else if (save) {
            String newName = this.nameField.method_1882();
            // Empty input falls back to the handler's getDisplayName, so clearing the field
            // restores the name the inventory reports.
            this.currentTitle = newName.isEmpty() ? this.field_2797.getDisplayName() : class_2561.method_43470(newName);
            // Sent even when empty, so the server receives the same empty name the client used to
            // reset the title.
            ClientPlayNetworking.send(new RenameChestPayload(newName));
        }
    }

    @Override
    public boolean method_25400(class_11905 input) {
        // Swallows exactly one character event after the search key binding fires, then clears the
        // flag.
        if (ignoreNextChar) {
            ignoreNextChar = false;
            return true;
        }
        if (this.showSearch && this.searchBox.method_25400(input)) {
            return true;
        }
        if (this.editingName && this.nameField.method_25400(input)) {
            return true;
        }
        return super.method_25400(input);
    }

    /**
     * Draws nothing here, so the only title text is the one method_2389 draws above the panel.
     */
    protected void method_2388(class_332 context, int mouseX, int mouseY) {}

    /**
     * Number of chest rows that currently have content to show: either all handler rows or the
     * rows needed by search matches.
     */
    private int visibleRows = 0;

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Both steps run before the base render so that slots are drawn and hit-tested at this
        // frame's positions.
        this.calculateVisibleRows();
        this.updateSlots();
        super.method_25394(context, mouseX, mouseY, delta);
        this.method_2380(context, mouseX, mouseY);
    }

    /**
     * With a non-empty query, counts chest stacks whose name contains the query, ignoring case,
     * and rounds up to whole rows of 9; otherwise uses the handler's row count.
     */
    private void calculateVisibleRows() {
        if (this.showSearch && !this.searchBox.method_1882().isEmpty()) {
            int matches = 0;
            String query = this.searchBox.method_1882().toLowerCase();
            // Excludes the last 36 slots, which are the player inventory slots the handler adds
            // after the chest slots.
            int chestSize = this.field_2797.field_7761.size() - 36;
            for (int i = 0; i < chestSize; i++) {
                class_1799 stack = this.field_2797.field_7761.get(i).method_7677();
                if (!stack.method_7960() && stack.method_7964().getString().toLowerCase().contains(query)) {
                    matches++;
                }
            }
            // For example, 10 matches gives ceil(10 / 9.0) = 2 rows, and 0 matches gives 0 rows,
            // so scrolling is disabled.
            this.visibleRows = (int) Math.ceil(matches / 9.0);
            if (this.visibleRows == 0)
                this.visibleRows = 0;
        } else {
            this.visibleRows = this.field_2797.getRows();
        }
    }

    /**
     * Lays chest slots out in a 9-wide grid, shifted by the scroll offset; during a search, only
     * matching stacks are packed into consecutive grid cells, in slot order.
     */
    private void updateSlots() {
        int rowOffset = this.getRowOffset();
        // null means no filter; the query is lower-cased to match calculateVisibleRows, so both
        // count the same slots.
        String query = this.showSearch && !this.searchBox.method_1882().isEmpty() ? this.searchBox.method_1882().toLowerCase() : null;
        // Counts only visible slots, so filtered results close up with no gaps.
        int visualIndex = 0;
        for (int i = 0; i < this.field_2797.field_7761.size(); i++) {
            class_1735 slot = this.field_2797.field_7761.get(i);
            // Only chest slots are repositioned; the last 36 belong to the player inventory
            if (i < this.field_2797.field_7761.size() - 36) {
                boolean visible = true;
                if (query != null)
                    if (slot.method_7677().method_7960() || !slot.method_7677().method_7964().getString().toLowerCase().contains(query))
                        visible = false;
                if (visible) {
                    // For example, the fourteenth visible slot (visualIndex 13) with rowOffset 0
                    // lands at row 1, col 4, giving x = 19 + 72 = 91 and y = 9 + 18 = 27.
                    int row = visualIndex / 9;
                    int col = visualIndex % 9;
                    int slotX = 19 + col * 18;
                    // Viewport rows fall at y 9, 27, 45 and 63, which are the four values that
                    // pass the check below.
                    int slotY = 9 + (row - rowOffset) * 18;
                    ((ISlot) slot).bfc$setX(slotX);
                    // Rows outside the four-row viewport are moved off screen
                    if (slotY >= 9 && slotY < 81) {
                        ((ISlot) slot).bfc$setY(slotY);
                    } else {
                        ((ISlot) slot).bfc$setY(-10000);
                    }
                    // Only incremented for visible slots, so a hidden stack does not take up a
                    // grid cell.
                    visualIndex++;
                } else {
                    ((ISlot) slot).bfc$setX(-10000);
                    ((ISlot) slot).bfc$setY(-10000);
                }
            }
        }
    }

    @Override
    protected void method_2385(class_332 context, class_1735 slot, int mouseX, int mouseY) {
        // Slot frame is drawn 1 px up and left of the slot, at 18 by 18, under the base slot
        // drawing.
        context.method_25290(class_10799.field_56883, SLOT_TEXTURE, slot.field_7873 - 1, slot.field_7872 - 1, 0, 0, 18, 18, 18, 18);
        super.method_2385(context, slot, mouseX, mouseY);
    }

    /**
     * Converts scrollPosition into the first visible row by rounding, over visibleRows - 4 rows
     * (never below 0).
     */
    private int getRowOffset() {
        int totalRows = this.visibleRows;
        // The four viewport rows are excluded because the last page cannot scroll further.
        int scrollableRows = totalRows - 4;
        if (scrollableRows < 0) {
            scrollableRows = 0;
        }
        // For example, 10 rows gives 6 scrollable rows; scrollPosition 0.5 gives (int)(3.0 + 0.5)
        // = 3, and 0.6 gives (int)(3.6 + 0.5) = 4.
        return (int) (this.scrollPosition * scrollableRows + 0.5f);
    }

    /**
     * Each unit of verticalAmount moves one row: the step is 1 / (rows - 4), and the result is
     * clamped to 0..1.
     */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int totalRows = this.visibleRows;
        if (totalRows > 4) {
            // For example, 10 rows gives a step of 1/6 per unit.
            float f = (float) (1.0 / (totalRows - 4));
            this.scrollPosition = (float) (this.scrollPosition - verticalAmount * f);
            this.scrollPosition = class_3532.method_15363(this.scrollPosition, 0.0F, 1.0F);
        }
        // Returns true even when there is nothing to scroll, so the base screen never receives the
        // wheel.
        return true;
    }

    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        // Dragging maps the pointer y onto the knob track instead of using the drag offsets.
        if (this.scrolling) {
            int y = this.field_2800 + 9;
            int h = y + 72;
            int totalRows = this.visibleRows;
            if (totalRows > 4) {
                // The 3.5 offset centres the 7-tall knob on the pointer, and the span is 72 - 7 =
                // 65; a pointer at y + 3.5 gives 0 and one at y + 68.5 gives 1.
                this.scrollPosition = ((float) click.comp_4799() - y - 3.5f) / (h - y - 7.0f);
                this.scrollPosition = class_3532.method_15363(this.scrollPosition, 0.0F, 1.0F);
                return true;
            }
        }
        return super.method_25403(click, offsetX, offsetY);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // A left click inside the scroll track starts knob dragging and is consumed before any
        // slot can receive it.
        if (click.method_74245() == 0) {
            int x = this.field_2776 + 187;
            int y = this.field_2800 + 8;
            // Same 8 by 72 rectangle at (+187, +8) that method_2389 draws the track in.
            if (click.comp_4798() >= x && click.comp_4798() < x + 8 && click.comp_4799() >= y && click.comp_4799() < y + 72) {
                this.scrolling = true;
                return true;
            }
        }
        // Search box and name field get the click before the title area is tested.
        if (this.showSearch && this.searchBox.method_25402(click, doubled)) {
            return true;
        }
        // While renaming, a click inside the name field goes to it and what was typed stays.
        if (this.editingName && this.nameField.method_25402(click, doubled)) {
            return true;
        }
        // Title area is the 120 by 18 strip that method_2389 draws the title background in.
        int tx = this.field_2776 + this.field_2792 / 2 - 60;
        int ty = this.field_2800 - 25;
        // A click here starts renaming only when not already renaming.
        if (!this.editingName && click.comp_4798() >= tx && click.comp_4798() < tx + 120 && click.comp_4799() >= ty && click.comp_4799() < ty + 18) {
            this.setEditingName(true, false);
            return true;
        }
        // Any other click while renaming commits the name, then still passes the click to the base
        // screen.
        if (this.editingName) {
            this.setEditingName(false, true);
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Only a left-button release ends knob dragging; other buttons leave it running.
        if (click.method_74245() == 0) {
            this.scrolling = false;
        }
        return super.method_25406(click);
    }

    @Override
    protected boolean method_2378(int x, int y, int width, int height, double pointX, double pointY) {
        // relY is measured from field_2800, the same top edge used by the scroll track.
        double relY = pointY - this.field_2800;
        // Slot hit tests outside the chest viewport and player inventory rows are ignored
        if (width == 16 && height == 16) {
            // Only 16 by 16 tests are filtered; the rejected bands are above the chest viewport,
            // the gap between the viewport end (80) and the player inventory (106), and everything
            // from 182 down.
            if (relY < 8 || (relY >= 80 && relY < 106) || relY >= 182)
                return false;
        }
        return super.method_2378(x, y, width, height, pointX, pointY);
    }
}
