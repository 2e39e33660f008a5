/*
 * Registers the mod's three payload types and then the server receivers for the two
 * client-to-server ones, since Fabric needs a payload type known before a receiver is added for
 * it. Each receiver defers its work to the server thread and acts only when the player's open menu
 * (field_7512) is a CustomChestScreenHandler. Action codes go to handleAction. It splits the
 * menu's slot list into chest slots followed by 36 player slots, then sorts, merges or moves
 * stacks across those index ranges. Rename requests set or clear the custom name on the chest
 * block entity, or on both halves through DoubleInventoryAccessor.
 */
package com.obtenex.betterfurnacesandchests.network;

import com.obtenex.betterfurnacesandchests.block.entity.CustomChestBlockEntity;
import com.obtenex.betterfurnacesandchests.mixin.DoubleInventoryAccessor;
import com.obtenex.betterfurnacesandchests.screen.CustomChestScreenHandler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1258;
import net.minecraft.class_1263;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class ModNetwork {
    public static void register() {
        PayloadTypeRegistry.playC2S().register(ChestActionPayload.ID, ChestActionPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(RenameChestPayload.ID, RenameChestPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ChestPayload.ID, ChestPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(ChestActionPayload.ID, (payload, context) -> {
            // Packet callbacks can run off the main thread, so menu and block entity access is
            // posted to the server thread with execute.
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_1703 handler = player.field_7512;
                // A packet is dropped when the player's open menu is of any other type, for
                // example after the chest screen has been closed.
                if (handler instanceof CustomChestScreenHandler chestHandler) {
                    handleAction(chestHandler, payload.actionType(), player);
                }
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(RenameChestPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_1703 handler = player.field_7512;
                if (handler instanceof CustomChestScreenHandler chestHandler) {
                    class_1263 inventory = chestHandler.getInventory();
                    String newName = payload.name();
                    // An empty string becomes null, which clears the custom name instead of
                    // storing empty text.
                    class_2561 customName = newName.isEmpty() ? null : class_2561.method_43470(newName);

                    if (inventory instanceof CustomChestBlockEntity be) {
                        be.setCustomName(customName);
                        be.method_5431();
                    } else if (inventory instanceof class_1258 doubleInventory) {
                        DoubleInventoryAccessor accessor = (DoubleInventoryAccessor) doubleInventory;
                        class_1263 first = accessor.bfc$getFirst();
                        if (first instanceof CustomChestBlockEntity firstBe) {
                            firstBe.setCustomName(customName);
                            firstBe.method_5431();
                        }
                        class_1263 second = accessor.bfc$getSecond();
                        if (second instanceof CustomChestBlockEntity secondBe) {
                            secondBe.setCustomName(customName);
                            secondBe.method_5431();
                        }
                    }
                }
            });
        });
    }

    /**
     * Assumes the chest slots come first and the player's 36 slots last: with 63 slots, the chest
     * is 0–26 and the player is 27–62. It returns early when there are no chest slots, and unknown
     * codes do nothing.
     */
    private static void handleAction(CustomChestScreenHandler handler, int action, class_3222 player) {
        int totalSlots = handler.field_7761.size();
        // The last 36 slots belong to the player inventory
        int playerStartSlot = totalSlots - 36;
        int chestSlotCount = playerStartSlot;
        if (chestSlotCount <= 0) return;
        
        switch (action) {
            case 0 -> sortInventory(handler, 0, chestSlotCount);
            case 1 -> stackInventory(handler, 0, chestSlotCount);
            // Code 2 moves from the player range into the chest. Code 3 moves the whole chest
            // range into the player range.
            case 2 -> transferToChest(handler, playerStartSlot, totalSlots, 0, chestSlotCount);
            case 3 -> transferToInventory(handler, 0, chestSlotCount, playerStartSlot, totalSlots);
        }
    }

    /**
     * Empties every non-empty slot into a list of copies and sorts it by display name, then by
     * count. The whole comparator is reversed, so names descend and larger counts come first
     * within a name. The stacks are then written back packed from start, and the trailing slots
     * stay empty. Stacks with equal names are not merged here.
     */
    private static void sortInventory(CustomChestScreenHandler handler, int start, int end) {
        List<class_1799> stacks = new ArrayList<>();
        for (int i = start; i < end; i++) {
            class_1799 stack = handler.field_7761.get(i).method_7677();
            if (!stack.method_7960()) {
                stacks.add(stack.method_7972());
                handler.field_7761.get(i).method_53512(class_1799.field_8037);
            }
        }
        stacks.sort(Comparator.comparing((class_1799 s) -> s.method_7964().getString())
                .thenComparingInt(class_1799::method_7947)
                .reversed());

        for (int i = 0; i < stacks.size(); i++) {
            // stacks holds at most end - start entries because only slots in the range were
            // collected, so this guard never skips one.
            if (start + i < end) handler.field_7761.get(start + i).method_53512(stacks.get(i));
        }
    }

    /**
     * For each slot that is not yet full, pulls items that match per method_31577 from later slots
     * until it is full. For a 64-max item, 40 then 50 become 64 and 26. Items only move toward
     * earlier slots, and slot order is otherwise unchanged.
     */
    private static void stackInventory(CustomChestScreenHandler handler, int start, int end) {
        for (int i = start; i < end; i++) {
            class_1799 stackI = handler.field_7761.get(i).method_7677();
            if (stackI.method_7960() || stackI.method_7947() >= stackI.method_7914()) continue;

            for (int j = i + 1; j < end; j++) {
                class_1799 stackJ = handler.field_7761.get(j).method_7677();
                if (class_1799.method_31577(stackI, stackJ)) {
                    int space = stackI.method_7914() - stackI.method_7947();
                    int toMove = Math.min(space, stackJ.method_7947());
                    stackI.method_7933(toMove);
                    stackJ.method_7934(toMove);
                    // A source slot drained to zero is set to field_8037 explicitly.
                    if (stackJ.method_7960()) handler.field_7761.get(j).method_53512(class_1799.field_8037);
                    if (stackI.method_7947() == stackI.method_7914()) break;
                }
            }
            // stackI was grown in place, so it is written back through the slot.
            handler.field_7761.get(i).method_53512(stackI);
        }
    }

    /**
     * Only the first 27 of the 36 player slots are moved. With srcEnd 63, slots 27–53 move and
     * 54–62 stay. Whatever does not fit remains in the source slot.
     */
    private static void transferToChest(CustomChestScreenHandler handler, int srcStart, int srcEnd, int destStart, int destEnd) {
        for (int i = srcStart; i < srcEnd; i++) {
            class_1735 slot = handler.field_7761.get(i);
            if (i < srcEnd - 9) { // Skip hotbar slots
                class_1799 stack = slot.method_7677();
                if (!stack.method_7960()) {
                    class_1799 remaining = insertIntoRange(handler, stack, destStart, destEnd);
                    slot.method_53512(remaining);
                }
            }
        }
    }

    /**
     * Moves every non-empty chest slot into the full player range, hotbar included. Any leftover
     * stays in the chest slot.
     */
    private static void transferToInventory(CustomChestScreenHandler handler, int srcStart, int srcEnd, int destStart, int destEnd) {
        for (int i = srcStart; i < srcEnd; i++) {
            class_1735 slot = handler.field_7761.get(i);
            class_1799 stack = slot.method_7677();
            if (!stack.method_7960()) {
                class_1799 remaining = insertIntoRange(handler, stack, destStart, destEnd);
                slot.method_53512(remaining);
            }
        }
    }

    /**
     * Works on a copy and returns the remainder, which the caller stores in the source slot: empty
     * when everything fitted, otherwise the leftover copy. Matching destination stacks are filled
     * first, then the first empty slot. Example: 50 items with a 40-of-64 match gives a merge of
     * 24, then the remaining 26 go into an empty slot.
     */
    private static class_1799 insertIntoRange(CustomChestScreenHandler handler, class_1799 stack, int start, int end) {
        if (stack.method_7960()) return class_1799.field_8037;
        class_1799 copy = stack.method_7972();
        
        // Try to merge with existing stacks first
        for (int i = start; i < end; i++) {
            class_1735 slot = handler.field_7761.get(i);
            class_1799 existing = slot.method_7677();
            if (class_1799.method_31577(copy, existing)) {
                int space = existing.method_7914() - existing.method_7947();
                if (space > 0) {
                    int move = Math.min(space, copy.method_7947());
                    existing.method_7933(move);
                    copy.method_7934(move);
                    slot.method_53512(existing);
                    if (copy.method_7960()) return class_1799.field_8037;
                }
            }
        }

        // If still has items, find empty slots
        for (int i = start; i < end; i++) {
            class_1735 slot = handler.field_7761.get(i);
            // A slot with method_7681 false takes the whole remaining copy, and the search ends
            // there.
            if (!slot.method_7681()) {
                slot.method_53512(copy.method_7972());
                return class_1799.field_8037;
            }
        }

        return copy;
    }
}
