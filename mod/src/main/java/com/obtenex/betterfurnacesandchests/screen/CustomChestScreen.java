/*
 * Client-side chest screen that shows the handler's chest slots in a nine-column grid with four
 * rows visible at a time. It can narrow that grid to stacks whose method_7964 string contains a
 * typed query, and it opens a side panel of filter slots. Each frame, method_25394 recounts the
 * rows that are needed, then updateSlots moves every chest slot and filter slot into place or
 * parks it at -10000, and only then does the inherited drawing run. Buttons, keys and clicks flip
 * showSearch, showFilter and editingName, and they send ClientPlayNetworking payloads for chest
 * actions, filter modes, filter-slot clicks and renames.
 */
package com.obtenex.betterfurnacesandchests.screen;

import com.obtenex.betterfurnacesandchests.BetterFurnacesAndChestsClient;
import com.obtenex.betterfurnacesandchests.network.ChestActionPayload;
import com.obtenex.betterfurnacesandchests.network.FilterSlotActionPayload;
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

/**
 * The handler's slot list is read as the chest slots first, then 36 further slots, then 18 filter
 * slots. calculateVisibleRows, updateSlots and method_25402 all rely on that order.
 */
@Environment(EnvType.CLIENT)
public class CustomChestScreen extends class_465<CustomChestScreenHandler> {
    private static final class_2960 TEXTURE = class_2960
            .method_60655("better-furnaces-and-chests", "textures/screens/gui.png");
    private static final class_2960 SCROLL_BG = class_2960
            .method_60655("better-furnaces-and-chests", "textures/screens/scroll_background.png");
    private static final class_2960 SCROLL_KNOB = class_2960
            .method_60655("better-furnaces-and-chests", "textures/screens/scroll_knob.png");
    private static final class_2960 SLOT_TEXTURE = class_2960
            .method_60655("better-furnaces-and-chests", "textures/screens/slot.png");
    private static final class_2960 SEARCH_BACKGROUND = class_2960
            .method_60655("better-furnaces-and-chests", "textures/screens/search-box.png");
    private static final class_2960 SEARCH_BOX_BACKGROUND = class_2960
            .method_60655("better-furnaces-and-chests", "textures/screens/search-background.png");
    private static final class_2960 TITLE_BACKGROUND = class_2960
            .method_60655("better-furnaces-and-chests", "textures/screens/title-background.png");
    private static final class_2960 SEARCH_BUTTON_TEXTURE = class_2960
            .method_60655("better-furnaces-and-chests", "textures/screens/search-button.png");
    private static final class_2960 SEARCH_BUTTON_HIGHLIGHTED_TEXTURE = class_2960
            .method_60655("better-furnaces-and-chests", "textures/screens/search-button-highlighted.png");
    private static final class_2960 CLOSE_BUTTON_TEXTURE = class_2960
            .method_60655("better-furnaces-and-chests", "textures/screens/close-button-search.png");
    private static final class_2960 CLOSE_BUTTON_HIGHLIGHTED_TEXTURE = class_2960
            .method_60655("better-furnaces-and-chests", "textures/screens/close-button-search-highlighted.png");
    private static final class_2960 SORT_BUTTON_TEXTURE = class_2960
            .method_60655("better-furnaces-and-chests", "textures/screens/sort-button.png");
    private static final class_2960 SORT_BUTTON_HIGHLIGHTED_TEXTURE = class_2960
            .method_60655("better-furnaces-and-chests", "textures/screens/sort-button-highlighted.png");
    private static final class_2960 STACK_BUTTON_TEXTURE = class_2960
            .method_60655("better-furnaces-and-chests", "textures/screens/stack-button.png");
    private static final class_2960 STACK_BUTTON_HIGHLIGHTED_TEXTURE = class_2960
            .method_60655("better-furnaces-and-chests", "textures/screens/stack-button-highlighted.png");
    private static final class_2960 TRANSFER_BUTTON_TEXTURE = class_2960
            .method_60655("better-furnaces-and-chests", "textures/screens/transfer-button.png");
    private static final class_2960 TRANSFER_BUTTON_HIGHLIGHTED_TEXTURE = class_2960
            .method_60655("better-furnaces-and-chests", "textures/screens/transfer-button-highlight.png");
    private static final class_2960 TAKE_BUTTON_TEXTURE = class_2960
            .method_60655("better-furnaces-and-chests", "textures/screens/take-button.png");
    private static final class_2960 TAKE_BUTTON_HIGHLIGHTED_TEXTURE = class_2960
            .method_60655("better-furnaces-and-chests", "textures/screens/take-button-highlight.png");
    private static final class_2960 FILTER_BUTTON_TEXTURE = class_2960
            .method_60655("better-furnaces-and-chests", "textures/screens/filter-button.png");
    private static final class_2960 FILTER_BUTTON_HIGHLIGHTED_TEXTURE = class_2960
            .method_60655("better-furnaces-and-chests", "textures/screens/filter-button-highlighted.png");
    private static final class_2960 FILTER_BACKGROUND = class_2960
            .method_60655("better-furnaces-and-chests", "textures/screens/filter-background.png");
    private static final class_2960 FILTER_CLOSE_TEXTURE = class_2960
            .method_60655("better-furnaces-and-chests", "textures/screens/filter-close-button.png");
    private static final class_2960 FILTER_CLOSE_HIGHLIGHTED_TEXTURE = class_2960
            .method_60655("better-furnaces-and-chests", "textures/screens/filter-close-button-highlighted.png");

    private static final class_2960 FILTER_INPUT_TEXTURE = class_2960
            .method_60655("better-furnaces-and-chests", "textures/screens/filter-input-button.png");
    private static final class_2960 FILTER_INPUT_HIGHLIGHTED_TEXTURE = class_2960
            .method_60655("better-furnaces-and-chests", "textures/screens/filter-input-button-highlighted.png");
    private static final class_2960 FILTER_OUTPUT_TEXTURE = class_2960
            .method_60655("better-furnaces-and-chests", "textures/screens/filter-output-button.png");
    private static final class_2960 FILTER_OUTPUT_HIGHLIGHTED_TEXTURE = class_2960
            .method_60655("better-furnaces-and-chests", "textures/screens/filter-output-button-highlighted.png");
    private static final class_2960 FILTER_INPUT_CLICKED_TEXTURE = class_2960
            .method_60655("better-furnaces-and-chests", "textures/screens/filter-input-button-clicked.png");
    private static final class_2960 FILTER_OUTPUT_CLICKED_TEXTURE = class_2960
            .method_60655("better-furnaces-and-chests", "textures/screens/filter-output-button-clicked.png");

    /**
     * Scroll fraction from 0 at the top to 1 at the bottom, clamped by the wheel and drag
     * handlers. getRowOffset turns it into a whole row offset, and method_2389 turns it into the
     * knob offset.
     */
    private float scrollPosition;
    /**
     * True while a left press that began on the scroll track is held. method_25402 sets it, a left
     * release in method_25406 clears it, and method_25403 reads it.
     */
    private boolean scrolling;

    /**
     * Both flags live on the screen rather than on the widgets, so when method_25426 builds new
     * widgets it reapplies the current values to them through toggleSearch and toggleFilter.
     */
    private boolean showSearch = false;
    private boolean showFilter = false;

    @Environment(EnvType.CLIENT)
    public enum FilterMode {
        INPUT,
        OUTPUT
    }

    private FilterMode filterMode = FilterMode.INPUT;

    private class_4185 searchButton;
    private class_4185 closeSearchButton;

    private class_4185 filterButton;
    private class_4185 filterCloseButton;
    private class_4185 filterInputButton;
    private class_4185 filterOutputButton;

    private class_342 searchBox;
    private class_342 nameField;
    /**
     * While true, the name field is shown and focused, the drawn title text is skipped, and key,
     * character and click handling offer input to nameField first.
     */
    private boolean editingName = false;
    /**
     * Starts as the constructor title and is replaced when a rename is saved; method_2389 draws
     * this value rather than the inherited title.
     */
    private class_2561 currentTitle;
    /**
     * Set when the search key toggles the bar, so that the next method_25400 event, which comes
     * from that same key press, is swallowed and not typed into the box that just gained focus.
     */
    private boolean ignoreNextChar;

    public CustomChestScreen(CustomChestScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.currentTitle = title;
        // field_2792 and field_2779 (200 by 186) are the extent that method_25426 and method_2389
        // centre within field_22789 and field_22790, and the size TEXTURE is drawn at. method_2378
        // compares against this pair to recognise a whole-panel test.
        this.field_2792 = 200;
        this.field_2779 = 186;
        this.field_25270 = 94;
        this.field_25269 = 20;
        this.field_25267 = 20;
        this.field_25268 = 6;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Example: with field_22789 at 400, x = (400 - 200) / 2 = 100. Every widget below is
        // placed relative to x and y.
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;

        // Search toggle button (hidden while the search is open)
        searchButton = new SimpleTexturedButtonWidget(x - 1, y, 11, 11, SEARCH_BUTTON_TEXTURE, SEARCH_BUTTON_HIGHLIGHTED_TEXTURE,
                button -> toggleSearch(true));
        searchButton.method_47400(class_7919.method_47407(class_2561.method_43471("tooltip.better-furnaces-and-chests.search")));
        this.method_37063(searchButton);

        // Close search button (shown while the search is open, placed where the search
        // button was)
        closeSearchButton = new SimpleTexturedButtonWidget(x - 1, y, 11, 11, CLOSE_BUTTON_TEXTURE, CLOSE_BUTTON_HIGHLIGHTED_TEXTURE,
                button -> toggleSearch(false));
        closeSearchButton.method_47400(class_7919.method_47407(class_2561.method_43471("tooltip.better-furnaces-and-chests.close_search")));
        this.method_37063(closeSearchButton);

        // The four action buttons stack down the left edge at 12-pixel steps, from y + 12 to y +
        // 48, with the filter toggle at y + 60. Each one only sends a ChestActionPayload carrying
        // its own number and changes no local state.
        SimpleTexturedButtonWidget sortBtn = new SimpleTexturedButtonWidget(x - 1, y + 12, 11, 11, SORT_BUTTON_TEXTURE, SORT_BUTTON_HIGHLIGHTED_TEXTURE,
                button -> ClientPlayNetworking.send(new ChestActionPayload(0)));
        sortBtn.method_47400(class_7919.method_47407(class_2561.method_43471("tooltip.better-furnaces-and-chests.sort")));
        this.method_37063(sortBtn);

        SimpleTexturedButtonWidget stackBtn = new SimpleTexturedButtonWidget(x - 1, y + 24, 11, 11, STACK_BUTTON_TEXTURE, STACK_BUTTON_HIGHLIGHTED_TEXTURE,
                button -> ClientPlayNetworking.send(new ChestActionPayload(1)));
        stackBtn.method_47400(class_7919.method_47407(class_2561.method_43471("tooltip.better-furnaces-and-chests.stack")));
        this.method_37063(stackBtn);

        SimpleTexturedButtonWidget transferBtn = new SimpleTexturedButtonWidget(x - 1, y + 36, 11, 11, TRANSFER_BUTTON_TEXTURE, TRANSFER_BUTTON_HIGHLIGHTED_TEXTURE,
                button -> ClientPlayNetworking.send(new ChestActionPayload(2)));
        transferBtn.method_47400(class_7919.method_47407(class_2561.method_43471("tooltip.better-furnaces-and-chests.transfer")));
        this.method_37063(transferBtn);

        SimpleTexturedButtonWidget takeBtn = new SimpleTexturedButtonWidget(x - 1, y + 48, 11, 11, TAKE_BUTTON_TEXTURE, TAKE_BUTTON_HIGHLIGHTED_TEXTURE,
                button -> ClientPlayNetworking.send(new ChestActionPayload(3)));
        takeBtn.method_47400(class_7919.method_47407(class_2561.method_43471("tooltip.better-furnaces-and-chests.take")));
        this.method_37063(takeBtn);

        // Filter buttons
        filterButton = new SimpleTexturedButtonWidget(x - 1, y + 60, 11, 11, FILTER_BUTTON_TEXTURE, FILTER_BUTTON_HIGHLIGHTED_TEXTURE,
                button -> toggleFilter(!showFilter));
        filterButton.method_47400(class_7919.method_47407(class_2561.method_43471("tooltip.better-furnaces-and-chests.filter")));
        this.method_37063(filterButton);
        // The filter toggle is offered only when the handler reports at least one of its two
        // filters enabled. It is hidden while the panel is open, when filterCloseButton takes its
        // place.
        filterButton.field_22764 = (this.field_2797.isInputFilterEnabled() || this.field_2797.isOutputFilterEnabled()) && !showFilter;

        filterCloseButton = new SimpleTexturedButtonWidget(x - 2, y + 64, 7, 7, FILTER_CLOSE_TEXTURE, FILTER_CLOSE_HIGHLIGHTED_TEXTURE,
                button -> toggleFilter(false));
        filterCloseButton.method_47400(class_7919.method_47407(class_2561.method_43471("tooltip.better-furnaces-and-chests.filter_close")));
        this.method_37063(filterCloseButton);

        // The two tab buttons sit inside the filter panel drawn from x - 54, and their starting
        // texture marks the mode the handler reports. A click sets the handler's mode locally,
        // sends the matching payload and then refreshes both textures.
        filterInputButton = new SimpleTexturedButtonWidget(x - 49, y + 64, 7, 7,
                this.field_2797.getFilterMode() == 0 ? FILTER_INPUT_CLICKED_TEXTURE : FILTER_INPUT_TEXTURE,
                FILTER_INPUT_HIGHLIGHTED_TEXTURE,
                button -> {
                    this.field_2797.setFilterMode(0);
                    ClientPlayNetworking.send(new ChestActionPayload(4));
                    updateFilterButtonTextures();
                });
        filterInputButton.method_47400(class_7919.method_47407(class_2561.method_43471("tooltip.better-furnaces-and-chests.filter_input")));
        this.method_37063(filterInputButton);

        filterOutputButton = new SimpleTexturedButtonWidget(x - 40, y + 64, 7, 7,
                this.field_2797.getFilterMode() == 1 ? FILTER_OUTPUT_CLICKED_TEXTURE : FILTER_OUTPUT_TEXTURE,
                FILTER_OUTPUT_HIGHLIGHTED_TEXTURE,
                button -> {
                    this.field_2797.setFilterMode(1);
                    ClientPlayNetworking.send(new ChestActionPayload(5));
                    updateFilterButtonTextures();
                });
        filterOutputButton.method_47400(class_7919.method_47407(class_2561.method_43471("tooltip.better-furnaces-and-chests.filter_output")));
        this.method_37063(filterOutputButton);

        // The search field sits over SEARCH_BOX_BACKGROUND, which method_2389 draws at x + 16, y -
        // 8. It starts hidden, and toggleSearch decides its visibility.
        searchBox = new class_342(this.field_22793, x + 17, y - 8, 81, 11, class_2561.method_30163(""));
        searchBox.method_1880(50);
        searchBox.method_1858(false);
        searchBox.method_1862(false);
        searchBox.method_1868(-1);
        searchBox.method_1860(-1);
        this.method_37063(searchBox);

        // Apply initial visibility
        toggleSearch(showSearch);
        // Like the toggleSearch call just above, this reapplies a saved flag to freshly built
        // widgets. toggleSearch has to come after searchBox is created, because it uses the box
        // without a null check.
        toggleFilter(showFilter);

        // The rename field starts at x + 200 / 2 - 50 = x + 50, centred inside the 120-wide title
        // bar that runs from x + 40. It stays hidden until setEditingName shows it with the same
        // method_1862 call used here.
        nameField = new class_342(this.field_22793, x + field_2792 / 2 - 50, y - 22, 100, 12, class_2561.method_30163(""));
        nameField.method_1880(32);
        nameField.method_1858(false);
        nameField.method_1862(false);
        nameField.method_1868(-1);
        nameField.method_1860(-1);
        this.method_37063(nameField);
    }

    /**
     * Keeps searchButton and closeSearchButton mutually exclusive in the same spot, and gives or
     * removes the box's focus together with its visibility.
     */
    private void toggleSearch(boolean active) {
        this.showSearch = active;
        this.searchBox.method_1862(active);
        this.searchBox.method_25365(active);

        if (this.closeSearchButton != null) {
            this.closeSearchButton.field_22764 = active;
        }
        if (this.searchButton != null) {
            this.searchButton.field_22764 = !active;
        }

        // Clearing the text on close makes calculateVisibleRows and updateSlots fall back to the
        // full grid on the next frame. scrollPosition is left unchanged.
        if (!active) {
            this.searchBox.method_1852("");
        }
    }

    /**
     * Opening first repairs the mode when the current tab's filter is disabled but the other one
     * is enabled. For example, mode 0 with only output enabled becomes mode 1 and payload 5 is
     * sent. With both filters disabled the mode stays, and both tab buttons end up hidden.
     */
    private void toggleFilter(boolean active) {
        if (active) {
            // If opening, ensure we are on a valid tab
            if (this.field_2797.getFilterMode() == 0 && !this.field_2797.isInputFilterEnabled()
                    && this.field_2797.isOutputFilterEnabled()) {
                this.field_2797.setFilterMode(1);
                ClientPlayNetworking.send(new ChestActionPayload(5));
            } else if (this.field_2797.getFilterMode() == 1 && !this.field_2797.isOutputFilterEnabled()
                    && this.field_2797.isInputFilterEnabled()) {
                this.field_2797.setFilterMode(0);
                ClientPlayNetworking.send(new ChestActionPayload(4));
            }
        }
        this.showFilter = active;
        if (this.filterButton != null) {
            // The panel's controls are recomputed from the handler's enable flags on every call.
            // Closing therefore hides the tabs and the close button, and brings the toggle back if
            // any filter is enabled.
            this.filterButton.field_22764 = (this.field_2797.isInputFilterEnabled() || this.field_2797.isOutputFilterEnabled())
                    && !active;
        }
        if (this.filterCloseButton != null) {
            this.filterCloseButton.field_22764 = active;
        }

        if (this.filterInputButton != null) {
            this.filterInputButton.field_22764 = active && this.field_2797.isInputFilterEnabled();
        }
        if (this.filterOutputButton != null) {
            this.filterOutputButton.field_22764 = active && this.field_2797.isOutputFilterEnabled();
        }

        if (active) {
            updateFilterButtonTextures();
        }
    }

    /**
     * Gives the tab that matches the handler's current mode its clicked texture and the other tab
     * its plain one. The instanceof patterns are needed because the fields are typed as
     * class_4185, while setTexture is called on SimpleTexturedButtonWidget.
     */
    private void updateFilterButtonTextures() {
        if (filterInputButton instanceof SimpleTexturedButtonWidget inputBtn) {
            inputBtn.setTexture(this.field_2797.getFilterMode() == 0 ? FILTER_INPUT_CLICKED_TEXTURE : FILTER_INPUT_TEXTURE);
        }
        if (filterOutputButton instanceof SimpleTexturedButtonWidget outputBtn) {
            outputBtn.setTexture(this.field_2797.getFilterMode() == 1 ? FILTER_OUTPUT_CLICKED_TEXTURE : FILTER_OUTPUT_TEXTURE);
        }
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        // Uses the same centring formula as method_25426, so every background drawn here lines up
        // with the widgets placed there.
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;
        int backgroundX = x + 6;
        int backgroundY = y;

        context.method_25290(class_10799.field_56883, TEXTURE, backgroundX, backgroundY, 0.0F, 0.0F, this.field_2792, this.field_2779, this.field_2792, this.field_2779);

        if (showSearch) {
            context.method_25290(class_10799.field_56883, SEARCH_BACKGROUND, x + 12, y - 12, 0.0F, 0.0F, 90, 15, 90, 15);
            context.method_25290(class_10799.field_56883, SEARCH_BOX_BACKGROUND, x + 16, y - 8, 0.0F, 0.0F, 82, 11, 82,
                    11);
        }

        // This 64 by 71 rectangle at x - 54, y + 60 is the one method_2378 counts as inside the
        // panel. The filter grid that updateSlots places, from -48 to +4 across and from 73 to 125
        // down, fits within it.
        if (showFilter) {
            context.method_25290(class_10799.field_56883, FILTER_BACKGROUND, x - 54, y + 60, 0.0F, 0.0F, 64, 71, 64, 71);
        }

        // The title bar is skipped while the search bar shows. The title text is skipped while
        // renaming, so nameField is the only text in that bar. The text is centred by subtracting
        // half its measured width from x + 100.
        if (!showSearch) {
            context.method_25290(class_10799.field_56883, TITLE_BACKGROUND, x + field_2792 / 2 - 60, y - 25, 0.0F, 0.0F,
                    120, 18, 120, 18);

            if (!editingName) {
                class_2561 displayName = this.currentTitle;
                int titleWidth = this.field_22793.method_27525(displayName);
                context.method_27535(this.field_22793, displayName, x + field_2792 / 2 - titleWidth / 2, y - 20,
                        -1);
            }
        }

        // The track is 8 by 72 at x + 187, y + 8, and the 6 by 7 knob starts one pixel inside it.
        context.method_25290(class_10799.field_56883, SCROLL_BG, x + 187, y + 8, 0.0F, 0.0F, 8, 72, 8, 72);

        // The knob travels 63 pixels, so at scrollPosition 1 it spans y + 72 to y + 79, ending one
        // pixel above the track's end at y + 80. At 0.5 it is drawn 31 pixels down.
        int knobY = (int) (63.0f * scrollPosition);
        context.method_25290(class_10799.field_56883, SCROLL_KNOB, x + 188, y + 9 + knobY, 0.0F, 0.0F, 6, 7, 6, 7);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // The search key toggles only when neither text field is being typed in, so that key's
        // letter can still be typed into a field.
        if (!searchBox.method_25370() && !editingName
                && BetterFurnacesAndChestsClient.searchKeyBinding.method_1417(input)) {
            toggleSearch(!showSearch);
            ignoreNextChar = true;
            return true;
        }

        if (showSearch) {
            // While the bar is open, Escape closes and clears the search and is consumed here.
            if (input.comp_4795() == 256) { // Escape
                toggleSearch(false);
                return true;
            }
            if (searchBox.method_25370()) {
                // The field being typed in becomes the screen's focused element, so a key it does
                // not use (Space) is not handed to the button clicked last.
                this.method_25395(searchBox);
                if (searchBox.method_25404(input))
                    return true;
                if (field_22787.field_1690.field_1822.method_1417(input)) {
                    return true; // Block inventory keybind while typing
                }
            }
        }

        // Enter saves the rename and Escape cancels it; both reach setEditingName with editing
        // false.
        if (editingName) {
            if (input.comp_4795() == 257 || input.comp_4795() == 335) { // Enter / Keypad Enter
                setEditingName(false, true);
                return true;
            }
            if (input.comp_4795() == 256) { // Escape
                setEditingName(false, false);
                return true;
            }
            if (nameField.method_25370()) {
                this.method_25395(nameField);
                if (nameField.method_25404(input))
                    return true;
                if (field_22787.field_1690.field_1822.method_1417(input)) {
                    return true; // Block inventory keybind while typing
                }
            }
        }

        // Only keys that no branch above consumed reach the inherited handling.
        return super.method_25404(input);
    }

    /**
     * Starting an edit copies the current title's string into the field. A save sends the typed
     * text as a RenameChestPayload even when it is empty, and an empty name brings back the
     * handler's getDisplayName() as the shown title. Finishing without saving only hides the field
     * and leaves currentTitle untouched.
     */
    private void setEditingName(boolean editing, boolean save) {
        this.editingName = editing;
        this.nameField.method_1862(editing);
        this.nameField.method_25365(editing);
        if (editing) {
            this.nameField.method_1852(currentTitle.getString());
        } else if (save) {
            String newName = nameField.method_1882();
            this.currentTitle = newName.isEmpty() ? this.field_2797.getDisplayName() : class_2561.method_43470(newName);
            ClientPlayNetworking.send(new RenameChestPayload(newName));
        }
    }

    @Override
    public boolean method_25400(class_11905 input) {
        // Swallows exactly one event after the search key toggled the bar, then clears the flag.
        if (ignoreNextChar) {
            ignoreNextChar = false;
            return true;
        }
        // Character events go to the search box and then to the name field, each only while it is
        // active, before the inherited handling.
        if (showSearch && searchBox.method_25400(input))
            return true;
        if (editingName && nameField.method_25400(input))
            return true;
        return super.method_25400(input);
    }

    /**
     * Overridden with an empty body, so the inherited method_2388 behaviour does not run. The
     * title is drawn in method_2389 instead.
     */
    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
    }

    /**
     * Rows the grid currently needs. It is refreshed at the start of every frame and read by
     * getRowOffset, the wheel handler and the drag handler.
     */
    private int visibleRows = 0;

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Order matters here: the row count feeds getRowOffset inside updateSlots, and slot
        // positions must be final before the inherited rendering draws them and tests the pointer
        // against them.
        calculateVisibleRows();
        updateSlots();
        super.method_25394(context, mouseX, mouseY, delta);
        method_2380(context, mouseX, mouseY);
    }

    private void calculateVisibleRows() {
        // The comparison is case-insensitive because both the query and each stack's string are
        // lower-cased, and empty stacks never match.
        if (showSearch && !searchBox.method_1882().isEmpty()) {
            int matches = 0;
            String query = searchBox.method_1882().toLowerCase();
            // Example: 54 chest slots give a list of 54 + 36 + 18 = 108 slots, so chestSize is 54.
            int chestSize = this.field_2797.field_7761.size() - 36 - 18; // Only the chest slots
            for (int i = 0; i < chestSize; i++) {
                class_1799 stack = this.field_2797.field_7761.get(i).method_7677();
                if (!stack.method_7960() && stack.method_7964().getString().toLowerCase().contains(query)) {
                    matches++;
                }
            }
            // Example: 10 matching stacks give ceil(10 / 9.0) = 2 rows, and no match gives 0,
            // which leaves nothing to scroll.
            visibleRows = (int) Math.ceil(matches / 9.0);
        } else {
            visibleRows = this.field_2797.getRows();
        }
    }

    /**
     * Matching chest slots are packed in list order into a nine-wide grid, so gaps left by
     * non-matching stacks close up. The 36 slots between the chest slots and the filter slots are
     * never moved here.
     */
    private void updateSlots() {
        int rowOffset = getRowOffset();
        String query = (showSearch && !searchBox.method_1882().isEmpty()) ? searchBox.method_1882().toLowerCase() : null;

        // Counts only the slots that were placed, so a slot's grid cell depends on how many
        // earlier slots matched, not on its list index.
        int visualIndex = 0;
        int chestSize = this.field_2797.field_7761.size() - 36 - 18; // Subtract filter slots

        for (int i = 0; i < this.field_2797.field_7761.size(); i++) {
            class_1735 slot = this.field_2797.field_7761.get(i);
            if (i < chestSize) {
                boolean visible = true;
                if (query != null && !query.isEmpty()) {
                    if (slot.method_7677().method_7960() || !slot.method_7677().method_7964().getString().toLowerCase().contains(query)) {
                        visible = false;
                    }
                }

                if (visible) {
                    // Example with rowOffset 1: visualIndex 9 gets row 1, column 0, so x = 19 and
                    // y = 9 + (1 - 1) * 18 = 9, the top visible row. visualIndex 0 gets y = -9 and
                    // is parked off-screen.
                    int row = visualIndex / 9;
                    int col = visualIndex % 9;
                    int slotX = 19 + col * 18;
                    int slotY = 9 + (row - rowOffset) * 18;

                    ((ISlot) slot).bfc$setX(slotX);

                    // The window from 9 to 80 holds exactly four rows, at y = 9, 27, 45 and 63.
                    // This matches the four rows that getRowOffset, the wheel handler and the drag
                    // handler subtract.
                    if (slotY >= 9 && slotY < 81) {
                        // Within vertical bounds, stay there
                        ((ISlot) slot).bfc$setY(slotY);
                    } else {
                        // Out of vertical bounds (scrolled out), hide it
                        ((ISlot) slot).bfc$setY(-10000);
                    }
                    visualIndex++;
                } else {
                    ((ISlot) slot).bfc$setX(-10000);
                    ((ISlot) slot).bfc$setY(-10000);
                }
            }
        }

        // Filter slots come after the 36 player inventory slots
        int filterStartInput = chestSize + 36;
        // The first nine slots after the 36 are the input grid. Every slot after them, up to the
        // end of the list, counts as output.
        int filterEndInput = filterStartInput + 9;
        
        for (int i = filterStartInput; i < this.field_2797.field_7761.size(); i++) {
            class_1735 slot = this.field_2797.field_7761.get(i);
            boolean isInput = i < filterEndInput;
            
            // Only the grid for the handler's current mode is placed, and only while the panel is
            // open; the other grid is parked.
            int currentMode = this.field_2797.getFilterMode();
            boolean visible = this.showFilter && 
                             ((isInput && currentMode == 0) || (!isInput && currentMode == 1));

            if (visible) {
                // Each grid is indexed from its own start into a three by three layout. For
                // example, the fifth output slot (indexInGrid 4) lands at row 1, column 1, which
                // is (-30, 91).
                int indexInGrid = i - (isInput ? filterStartInput : filterEndInput);
                int row = indexInGrid / 3;
                int col = indexInGrid % 3;
                ((ISlot) slot).bfc$setX(-48 + col * 18);
                ((ISlot) slot).bfc$setY(73 + row * 18);
            } else {
                ((ISlot) slot).bfc$setX(-10000);
                ((ISlot) slot).bfc$setY(-10000);
            }
        }
    }

    @Override
    protected void method_2385(class_332 context, class_1735 slot, int mouseX, int mouseY) {
        // Positioning is handled in updateSlots(); hidden slots sit at -10000 and
        // are drawn off-screen.
        context.method_25290(class_10799.field_56883, SLOT_TEXTURE, slot.field_7873 - 1, slot.field_7872 - 1, 0.0F, 0.0F, 18, 18, 18, 18);
        super.method_2385(context, slot, mouseX, mouseY);
    }

    /**
     * Turns the fraction into a whole row offset, with rounding. Example: with 6 rows there are 2
     * scrollable rows, so 0.5 gives (int)(1.0 + 0.5) = 1 and 0.75 gives (int)(1.5 + 0.5) = 2. With
     * four rows or fewer the offset is always 0.
     */
    private int getRowOffset() {
        int totalRows = visibleRows;
        int scrollableRows = totalRows - 4;
        if (scrollableRows < 0)
            scrollableRows = 0;
        return (int) (scrollPosition * scrollableRows + 0.5f);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int totalRows = visibleRows;
        if (totalRows > 4) {
            // Each wheel unit moves one row's share of the range. With 6 rows the step is 1 / 2 =
            // 0.5, so one notch with verticalAmount -1 takes the position from 0 to 0.5. With four
            // rows or fewer the position is left alone, but the event is still consumed.
            float step = (float) (1.0 / (totalRows - 4));
            scrollPosition = (float) (scrollPosition - verticalAmount * step);
            scrollPosition = class_3532.method_15363(scrollPosition, 0.0f, 1.0f);
        }
        return true;
    }

    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        if (scrolling) {
            int y = this.field_2800 + 9;
            int h = y + 72;
            int totalRows = visibleRows;
            if (totalRows > 4) {
                // Maps the pointer so that the knob's centre follows it: y is the top limit, 3.5
                // is half the knob's height, and h - y - 7 = 65 is the travel. Example: comp_4799
                // at field_2800 + 45 gives (36 - 3.5) / 65 = 0.5.
                this.scrollPosition = ((float) click.comp_4799() - y - 3.5f) / (h - y - 7.0f);
                this.scrollPosition = class_3532.method_15363(this.scrollPosition, 0.0f, 1.0f);
                return true;
            }
        }
        // Reached when no drag is active or there are four rows or fewer, so the inherited drag
        // handling still runs.
        return super.method_25403(click, offsetX, offsetY);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Checks run in priority order: scroll track, search box, name field, filter slots, title
        // bar, and then the inherited handling. A left press on the 8 by 72 track only starts a
        // drag; the position changes once the pointer moves.
        if (click.method_74245() == 0) {
            int x = this.field_2776 + 187;
            int y = this.field_2800 + 8;
            if (click.comp_4798() >= x && click.comp_4798() < x + 8 && click.comp_4799() >= y
                    && click.comp_4799() < y + 72) {
                this.scrolling = true;
                return true;
            }
        }

        if (showSearch) {
            if (searchBox.method_25402(click, doubled))
                return true;
        }

        // While renaming, a click inside the name field goes to it and what was typed stays.
        if (editingName && nameField.method_25402(click, doubled))
            return true;

        // Check for filter slots
        class_1735 foundSlot = null;
        // The first slot whose 16 by 16 box holds the pointer wins. The test goes through the
        // method_2378 override, and slots parked at -10000 never match.
        for (class_1735 s : this.field_2797.field_7761) {
            if (this.method_2378(s.field_7873, s.field_7872, 16, 16, click.comp_4798(), click.comp_4799())) {
                foundSlot = s;
                break;
            }
        }

        // A hit on a filter slot sends a FilterSlotActionPayload carrying the slot's field_7874
        // and consumes the click, so the inherited slot handling never sees it. Any other slot
        // falls through.
        if (foundSlot instanceof CustomChestScreenHandler.FilterSlot) {
            ClientPlayNetworking
                    .send(new FilterSlotActionPayload(foundSlot.field_7874));
            return true;
        }

        // Check for title name field click
        int tx = this.field_2776 + field_2792 / 2 - 60;
        int ty = this.field_2800 - 25;
        // Same 120 by 18 rectangle as the title background drawn in method_2389, which is hidden
        // while the search bar shows.
        if (!showSearch && !editingName && click.comp_4798() >= tx && click.comp_4798() < tx + 120 && click.comp_4799() >= ty && click.comp_4799() < ty + 18) {
            setEditingName(true, false);
            return true;
        }

        // A click anywhere else while renaming saves the typed name, and the click still goes on
        // to the inherited handling.
        if (editingName) {
            setEditingName(false, true);
        }

        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Only a left release ends a drag, mirroring the left-button check that starts one in
        // method_25402.
        if (click.method_74245() == 0) {
            this.scrolling = false;
        }
        return super.method_25406(click);
    }

    @Override
    protected boolean method_2378(int x, int y, int width, int height, double pointX, double pointY) {
        // Treat the open filter panel as part of the screen background
        if (showFilter && width == this.field_2792 && height == this.field_2779) {
            if (pointX >= this.field_2776 - 54 && pointX < this.field_2776 + 10 && pointY >= this.field_2800 + 60 && pointY < this.field_2800 + 131) {
                return true;
            }
        }

        // Chest slots outside the visible scroll area cannot be hovered
        if (width == 16 && height == 16) {
            // The band from field_2776 + 19 to + 180 covers the nine chest columns, whose boxes
            // run from 19 to 19 + 8 * 18 + 16 = 179. For boxes in that band, a pointer less than 8
            // below field_2800, or from 80 up to 106 below it, matches nothing.
            if (x >= this.field_2776 + 19 && x < this.field_2776 + 181) {
                double relY = pointY - this.field_2800;
                if (relY < 8.0 || (relY >= 80.0 && relY < 106.0)) {
                    return false;
                }
            }
        }

        // Every other test, including boxes outside that column band, uses the inherited check.
        return super.method_2378(x, y, width, height, pointX, pointY);
    }
}
