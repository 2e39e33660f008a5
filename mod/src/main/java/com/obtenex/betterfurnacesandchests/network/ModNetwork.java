/*
 * Registers the mod's network messages and carries out the chest-screen actions that clients send.
 * register sets up the payload types, adds one receiver for each client-to-server message, and
 * adds a join hook that pushes the server config to each new player. Every receiver queues its
 * work on the server and acts only when the player's field_7512 is a CustomChestScreenHandler.
 * handleAction maps an action number to stacking, sorting, bulk transfers or a filter mode. The
 * helpers all work on the handler's slot list and move items through insertIntoRange: they copy a
 * stack, insert the copy and write any remainder back to the source slot.
 */
package com.obtenex.betterfurnacesandchests.network;

import com.obtenex.betterfurnacesandchests.block.entity.CustomChestBlockEntity;
import com.obtenex.betterfurnacesandchests.config.ModServerConfig;
import com.obtenex.betterfurnacesandchests.screen.CustomChestScreenHandler;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class ModNetwork {

    public static void register() {
        PayloadTypeRegistry.playC2S().register(ChestActionPayload.ID, ChestActionPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(RenameChestPayload.ID, RenameChestPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ChestPayload.ID, ChestPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ConfigSyncPayload.ID, ConfigSyncPayload.CODEC);
        
        ServerPlayNetworking.registerGlobalReceiver(ChestActionPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                var player = context.player();
                var handler = player.field_7512;
                
                // When field_7512 is anything else, the payload is dropped without effect.
                if (handler instanceof CustomChestScreenHandler chestHandler) {
                    handleAction(chestHandler, payload.actionType(), player);
                }
            });
        });

        PayloadTypeRegistry.playC2S().register(FilterSlotActionPayload.ID, FilterSlotActionPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(FilterSlotActionPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                var player = context.player();
                var handler = player.field_7512;
                
                if (handler instanceof CustomChestScreenHandler chestHandler) {
                    // The slot index goes to onFilterSlotClick exactly as received from the
                    // client.
                    chestHandler.onFilterSlotClick(payload.slotIndex(), player);
                }
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(RenameChestPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                var player = context.player();
                var handler = player.field_7512;
                
                if (handler instanceof CustomChestScreenHandler chestHandler) {
                    var inventory = chestHandler.getInventory();
                    String newName = payload.name();
                    // An empty name clears the custom name by passing null; any other text becomes
                    // a component from method_43470.
                    class_2561 customName = newName.isEmpty() ? null : class_2561.method_43470(newName);
                    
                    if (inventory instanceof CustomChestBlockEntity be) {
                        be.setCustomName(customName);
                        // method_5431 is called only after the name has been set on the block
                        // entity; an inventory that is not a CustomChestBlockEntity is left alone.
                        be.method_5431();
                    }
                }
            });
        });

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // The arguments are positional, so their order must match ConfigSyncPayload's
            // constructor: chests first, then furnaces, then the filter flags.
            sender.sendPacket(new ConfigSyncPayload(
                    ModServerConfig.IRON_CHEST_ROWS,
                    ModServerConfig.IRON_CHEST_HARDNESS,
                    ModServerConfig.IRON_CHEST_REQUIRES_AXE,
                    ModServerConfig.IRON_CHEST_AXE_TIER,
                    ModServerConfig.GOLD_CHEST_ROWS,
                    ModServerConfig.GOLD_CHEST_HARDNESS,
                    ModServerConfig.GOLD_CHEST_REQUIRES_AXE,
                    ModServerConfig.GOLD_CHEST_AXE_TIER,
                    ModServerConfig.DIAMOND_CHEST_ROWS,
                    ModServerConfig.DIAMOND_CHEST_HARDNESS,
                    ModServerConfig.DIAMOND_CHEST_REQUIRES_AXE,
                    ModServerConfig.DIAMOND_CHEST_AXE_TIER,
                    ModServerConfig.NETHERITE_CHEST_ROWS,
                    ModServerConfig.NETHERITE_CHEST_HARDNESS,
                    ModServerConfig.NETHERITE_CHEST_REQUIRES_AXE,
                    ModServerConfig.NETHERITE_CHEST_AXE_TIER,
                    ModServerConfig.IRON_FURNACE_SPEED,
                    ModServerConfig.IRON_FURNACE_HARDNESS,
                    ModServerConfig.IRON_FURNACE_REQUIRES_PICKAXE,
                    ModServerConfig.IRON_FURNACE_PICKAXE_TIER,
                    ModServerConfig.IRON_FURNACE_ITEMS_CONSUMED,
                    ModServerConfig.IRON_FURNACE_OUTPUT_MULTIPLIER,
                    ModServerConfig.GOLD_FURNACE_SPEED,
                    ModServerConfig.GOLD_FURNACE_HARDNESS,
                    ModServerConfig.GOLD_FURNACE_REQUIRES_PICKAXE,
                    ModServerConfig.GOLD_FURNACE_PICKAXE_TIER,
                    ModServerConfig.GOLD_FURNACE_ITEMS_CONSUMED,
                    ModServerConfig.GOLD_FURNACE_OUTPUT_MULTIPLIER,
                    ModServerConfig.DIAMOND_FURNACE_SPEED,
                    ModServerConfig.DIAMOND_FURNACE_HARDNESS,
                    ModServerConfig.DIAMOND_FURNACE_REQUIRES_PICKAXE,
                    ModServerConfig.DIAMOND_FURNACE_PICKAXE_TIER,
                    ModServerConfig.DIAMOND_FURNACE_ITEMS_CONSUMED,
                    ModServerConfig.DIAMOND_FURNACE_OUTPUT_MULTIPLIER,
                    ModServerConfig.NETHERITE_FURNACE_SPEED,
                    ModServerConfig.NETHERITE_FURNACE_HARDNESS,
                    ModServerConfig.NETHERITE_FURNACE_REQUIRES_PICKAXE,
                    ModServerConfig.NETHERITE_FURNACE_PICKAXE_TIER,
                    ModServerConfig.NETHERITE_FURNACE_ITEMS_CONSUMED,
                    ModServerConfig.NETHERITE_FURNACE_OUTPUT_MULTIPLIER,
                    ModServerConfig.IRON_CHEST_ENABLE_INPUT_FILTER,
                    ModServerConfig.IRON_CHEST_ENABLE_OUTPUT_FILTER,
                    ModServerConfig.GOLD_CHEST_ENABLE_INPUT_FILTER,
                    ModServerConfig.GOLD_CHEST_ENABLE_OUTPUT_FILTER,
                    ModServerConfig.DIAMOND_CHEST_ENABLE_INPUT_FILTER,
                    ModServerConfig.DIAMOND_CHEST_ENABLE_OUTPUT_FILTER,
                    ModServerConfig.NETHERITE_CHEST_ENABLE_INPUT_FILTER,
                    ModServerConfig.NETHERITE_CHEST_ENABLE_OUTPUT_FILTER,
                    ModServerConfig.ENABLE_CHEST_FILTERING
            ));
        });
    }

    /**
     * Example: 108 slots leave 54 chest slots at indices 0 to 53, with player slots starting at
     * 54. Action 0 stacks and then sorts the chest, and 1 only stacks. Action 2 moves the 27 slots
     * after the chest into it, and 3 moves chest items into the 36 slots after the chest. Actions
     * 4 and 5 set filter modes 0 and 1, and any other number does nothing.
     */
    private static void handleAction(CustomChestScreenHandler handler, int action, class_3222 player) {
        int totalSlots = handler.field_7761.size();
        // Chest slots come first, followed by 36 player inventory slots and 18 further slots
        int chestSlotCount = totalSlots - 36 - 18;
        
        // A handler with 54 slots or fewer has no chest part, so nothing runs.
        if (chestSlotCount <= 0) return;

        switch (action) {
            case 0 -> {
                // Stacking runs first because sortInventory only reorders stacks and never merges
                // them.
                stackInventory(handler, 0, chestSlotCount);
                sortInventory(handler, 0, chestSlotCount);
            }
            case 1 -> {
                stackInventory(handler, 0, chestSlotCount);
            }
            case 2 -> {
                // The source starts right after the chest and covers 27 slots; the destination is
                // the whole chest.
                transferToChest(handler, chestSlotCount, chestSlotCount + 27, 0, chestSlotCount);
            }
            case 3 -> {
                transferToInventory(handler, 0, chestSlotCount, chestSlotCount, chestSlotCount + 36);
            }
            case 4 -> setFilterMode(handler, 0);
            case 5 -> setFilterMode(handler, 1);
            default -> {}
        }
    }

    /**
     * Moves only those source stacks whose registry id already appears somewhere in the
     * destination. The id set is built before any move, so an item placed during the loop does not
     * extend it.
     */
    private static void smartDeposit(CustomChestScreenHandler handler, int srcStart, int srcEnd, int destStart, int destEnd) {
        java.util.Set<class_2960> presentItems = new java.util.HashSet<>();

        for (int i = destStart; i < destEnd; i++) {
            var stack = handler.field_7761.get(i).method_7677();
            if (!stack.method_7960()) {
                presentItems.add(class_7923.field_41178.method_10221(stack.method_7909()));
            }
        }

        for (int i = srcStart; i < srcEnd; i++) {
            var slot = handler.field_7761.get(i);
            var stack = slot.method_7677();
            if (!stack.method_7960()) {
                class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
                if (presentItems.contains(id)) {
                    class_1799 copy = stack.method_7972();
                    insertIntoRange(handler, copy, destStart, destEnd);
                    if (copy.method_7947() != stack.method_7947()) {
                        slot.method_53512(copy);
                    }
                }
            }
        }
    }

    /**
     * The mode goes to the open handler and also, when its inventory is a CustomChestBlockEntity,
     * to the block entity, so both hold the same value.
     */
    private static void setFilterMode(CustomChestScreenHandler handler, int mode) {
        handler.setFilterMode(mode);
        var inventory = handler.getInventory();
        if (inventory instanceof CustomChestBlockEntity be) {
            be.setFilterMode(mode);
        }
    }

    /**
     * Copies every non-empty stack out, empties those slots, sorts the copies and writes them back
     * from start, so the empty slots end up last. The whole comparator is reversed, so names run
     * in descending order and, for equal names, larger counts come first. For example, Stone 10,
     * Stone 40 and Dirt 5 become Stone 40, Stone 10 and Dirt 5.
     */
    private static void sortInventory(CustomChestScreenHandler handler, int start, int end) {
        java.util.List<class_1799> stacks = new java.util.ArrayList<>();
        for (int i = start; i < end; i++) {
            var stack = handler.field_7761.get(i).method_7677();
            if (!stack.method_7960()) {
                stacks.add(stack.method_7972());
                handler.field_7761.get(i).method_53512(class_1799.field_8037);
            }
        }

        stacks.sort(java.util.Comparator.comparing((class_1799 s) -> s.method_7964().getString())
                .thenComparingInt(class_1799::method_7947)
                .reversed());

        for (int i = 0; i < stacks.size(); i++) {
            // This always holds, because no more stacks were taken out than the range holds.
            if (start + i < end) {
                handler.field_7761.get(start + i).method_53512(stacks.get(i));
            }
        }
    }

    /**
     * Pulls items from later matching stacks into each earlier stack that is below its maximum, so
     * items gather toward the start of the range. Example with a maximum of 64: 40 at slot 0 and
     * 30 at slot 5 become 64 and 6.
     */
    private static void stackInventory(CustomChestScreenHandler handler, int start, int end) {
        for (int i = start; i < end; i++) {
            var slot = handler.field_7761.get(i);
            var stack = slot.method_7677();
            if (!stack.method_7960() && stack.method_7947() < stack.method_7914()) {
                for (int j = i + 1; j < end; j++) {
                    var otherSlot = handler.field_7761.get(j);
                    var other = otherSlot.method_7677();
                    if (class_1799.method_31577(stack, other)) {
                        int move = Math.min(stack.method_7914() - stack.method_7947(), other.method_7947());
                        if (move > 0) {
                            stack.method_7933(move);
                            other.method_7934(move);
                            // An emptied source slot is set to field_8037 instead of keeping a
                            // stack with a count of zero.
                            if (other.method_7960()) {
                                otherSlot.method_53512(class_1799.field_8037);
                            } else {
                                otherSlot.method_7668();
                            }
                            slot.method_7668();
                        }
                        // Once the target is full, the inner scan stops and the outer loop moves
                        // on to the next slot.
                        if (stack.method_7947() >= stack.method_7914()) break;
                    }
                }
            }
        }
    }

    /**
     * Each stack is copied before insertion, so the slot's own stack is left untouched; the slot
     * is given the remainder only when some of the copy actually moved.
     */
    private static void transferToChest(CustomChestScreenHandler handler, int srcStart, int srcEnd, int destStart, int destEnd) {
        for (int i = srcStart; i < srcEnd; i++) {
            var slot = handler.field_7761.get(i);
            var stack = slot.method_7677();
            if (!stack.method_7960()) {
                var copy = stack.method_7972();
                insertIntoRange(handler, copy, destStart, destEnd);
                if (copy.method_7947() != stack.method_7947()) {
                    slot.method_53512(copy);
                }
            }
        }
    }

    /**
     * Same steps as transferToChest; handleAction calls it with the chest as the source and the
     * player slots as the destination.
     */
    private static void transferToInventory(CustomChestScreenHandler handler, int srcStart, int srcEnd, int destStart, int destEnd) {
        for (int i = srcStart; i < srcEnd; i++) {
            var slot = handler.field_7761.get(i);
            var stack = slot.method_7677();
            if (!stack.method_7960()) {
                var copy = stack.method_7972();
                insertIntoRange(handler, copy, destStart, destEnd);
                if (copy.method_7947() != stack.method_7947()) {
                    slot.method_53512(copy);
                }
            }
        }
    }

    /**
     * Works in place on the given stack, which ends up holding whatever did not fit. Example: 20
     * items with a matching stack of 60 out of 64 in range put 4 there in the first pass. The
     * other 16 then go to the first slot whose method_7681 is false.
     */
    private static void insertIntoRange(CustomChestScreenHandler handler, class_1799 stack, int start, int end) {
        if (stack.method_7960()) return;

        // First top up matching stacks, then fill empty slots
        for (int i = start; i < end; i++) {
            var slot = handler.field_7761.get(i);
            var existing = slot.method_7677();
            if (!existing.method_7960() && class_1799.method_31577(stack, existing)) {
                int move = Math.min(stack.method_7947(), existing.method_7914() - existing.method_7947());
                if (move > 0) {
                    existing.method_7933(move);
                    stack.method_7934(move);
                    slot.method_7668();
                    if (stack.method_7960()) return;
                }
            }
        }

        for (int i = start; i < end; i++) {
            var slot = handler.field_7761.get(i);
            if (!slot.method_7681()) {
                // An empty slot takes at most one maximum-size stack, so anything left over
                // spreads across further empty slots.
                int move = Math.min(stack.method_7947(), stack.method_7914());
                var newStack = stack.method_7972();
                newStack.method_7939(move);
                slot.method_53512(newStack);
                stack.method_7934(move);
                if (stack.method_7960()) return;
            }
        }
    }
}
