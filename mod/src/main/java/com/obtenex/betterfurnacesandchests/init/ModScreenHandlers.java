/*
 * Registers four extended screen-handler types, one per chest tier, that all build the same
 * CustomChestScreenHandler class under different ids. Each type decodes a ChestPayload with its
 * codec and sizes a plain inventory from the payload's row count, so capacity comes from the data
 * sent rather than from the type. The fields stay null until register() runs.
 */
package com.obtenex.betterfurnacesandchests.init;

import com.obtenex.betterfurnacesandchests.network.ChestPayload;
import com.obtenex.betterfurnacesandchests.screen.CustomChestScreenHandler;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_1277;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3917;
import net.minecraft.class_7923;

/**
 * Centralized registration for screen handlers.
 */
public class ModScreenHandlers {

    // ========== Screen Handler Registrations ==========

    public static class_3917<CustomChestScreenHandler> IRON_CHEST_SCREEN_HANDLER;
    public static class_3917<CustomChestScreenHandler> GOLD_CHEST_SCREEN_HANDLER;
    public static class_3917<CustomChestScreenHandler> DIAMOND_CHEST_SCREEN_HANDLER;
    public static class_3917<CustomChestScreenHandler> NETHERITE_CHEST_SCREEN_HANDLER;

    /**
     * Client-side inventories are sized from the row count sent in the payload.
     */
    public static void register() {
        // The factory lambda reads IRON_CHEST_SCREEN_HANDLER when a screen is opened, not when the
        // lambda is created, so by then the field holds the type being registered and the handler
        // is linked to its own type. The slot count is rows times nine: a payload with 4 rows
        // yields a 36-slot inventory.
        IRON_CHEST_SCREEN_HANDLER = class_2378.method_10230(
            class_7923.field_41187,
            class_2960.method_60655("better-furnaces-and-chests", "iron_chest"),
            new ExtendedScreenHandlerType<>(
                (syncId, inv, payload) -> new CustomChestScreenHandler(
                    IRON_CHEST_SCREEN_HANDLER, 
                    syncId, 
                    inv, 
                    new class_1277(payload.rows() * 9)
                ),
                ChestPayload.CODEC
            )
        );

        // Same pattern as iron; only the id and the field handed to the handler change.
        GOLD_CHEST_SCREEN_HANDLER = class_2378.method_10230(
            class_7923.field_41187,
            class_2960.method_60655("better-furnaces-and-chests", "gold_chest"),
            new ExtendedScreenHandlerType<>(
                (syncId, inv, payload) -> new CustomChestScreenHandler(
                    GOLD_CHEST_SCREEN_HANDLER, 
                    syncId, 
                    inv, 
                    new class_1277(payload.rows() * 9)
                ),
                ChestPayload.CODEC
            )
        );

        DIAMOND_CHEST_SCREEN_HANDLER = class_2378.method_10230(
            class_7923.field_41187,
            class_2960.method_60655("better-furnaces-and-chests", "diamond_chest"),
            new ExtendedScreenHandlerType<>(
                (syncId, inv, payload) -> new CustomChestScreenHandler(
                    DIAMOND_CHEST_SCREEN_HANDLER, 
                    syncId, 
                    inv, 
                    new class_1277(payload.rows() * 9)
                ),
                ChestPayload.CODEC
            )
        );

        // Each tier must pass its own field, or its handlers would report another tier's type.
        NETHERITE_CHEST_SCREEN_HANDLER = class_2378.method_10230(
            class_7923.field_41187,
            class_2960.method_60655("better-furnaces-and-chests", "netherite_chest"),
            new ExtendedScreenHandlerType<>(
                (syncId, inv, payload) -> new CustomChestScreenHandler(
                    NETHERITE_CHEST_SCREEN_HANDLER, 
                    syncId, 
                    inv, 
                    new class_1277(payload.rows() * 9)
                ),
                ChestPayload.CODEC
            )
        );
    }
}
