/*
 * Holds a tiered chest's items in a list sized from the server config's row count for its block,
 * and lets two adjacent halves act as one inventory by mapping slot numbers across both block
 * entities. Every read and write goes through method_11282, which first fits the list to the
 * current tier size. Stacks that no longer fit after a load are kept in overflowItems until
 * serverTick drops them into the world. Each half has its own stateManager: method_5435 and
 * method_5432 update both halves, and the count reaches the lid animation through event type 1.
 * Sided insert and extract checks use whitelist filters stored on the half that is not
 * field_12574.
 */
package com.obtenex.betterfurnacesandchests.block.entity;

import com.obtenex.betterfurnacesandchests.block.CustomChestBlock;
import com.obtenex.betterfurnacesandchests.config.ModServerConfig;
import com.obtenex.betterfurnacesandchests.init.ModBlockEntities;
import com.obtenex.betterfurnacesandchests.init.ModBlocks;
import com.obtenex.betterfurnacesandchests.init.ModScreenHandlers;
import com.obtenex.betterfurnacesandchests.inventory.FilterInventory;
import com.obtenex.betterfurnacesandchests.mixin.DoubleInventoryAccessor;
import com.obtenex.betterfurnacesandchests.mixin.LockableContainerBlockEntityAccessor;
import com.obtenex.betterfurnacesandchests.screen.CustomChestScreenHandler;

import java.util.List;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_11565;
import net.minecraft.class_1258;
import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1264;
import net.minecraft.class_1278;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2618;
import net.minecraft.class_2621;
import net.minecraft.class_2680;
import net.minecraft.class_2745;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3913;
import net.minecraft.class_3917;
import net.minecraft.class_3919;
import net.minecraft.class_5560;
import net.minecraft.class_5561;

import org.jetbrains.annotations.Nullable;

/**
 * Block entity for every tier of these chests; the block in its state picks the slot count, title,
 * screen handler type and filter flags.
 */
public class CustomChestBlockEntity extends class_2621 implements class_2618, class_1278 {
    /**
     * Only this half's slots; the combined view of a pair is built on top of it by method_5438 and
     * method_5447. Not final, because resizeIfNeeded and method_11281 both replace the list.
     */
    private class_2371<class_1799> inventory;
    /**
     * Filled by method_11014 with saved stacks that sit past the current size; serverTick drops
     * them and clears the list. resizeIfNeeded also uses it as a short-lived buffer.
     */
    private final class_2371<class_1799> overflowItems = class_2371.method_10211();

    /**
     * Nine-slot whitelist grids. Only the primary half's grids are consulted, so on the
     * field_12574 half these lists are still saved and loaded but getInputFilter, getOutputFilter
     * and the sided checks never read them.
     */
    private class_2371<class_1799> inputFilter = class_2371.method_10213(9, class_1799.field_8037);
    private class_2371<class_1799> outputFilter = class_2371.method_10213(9, class_1799.field_8037);
    /**
     * Read and written through the one-property delegate and setFilterMode, and saved under
     * "filterMode" with 0 as the default on load; nothing here branches on its value.
     */
    private int filterMode = 0;
    /**
     * Not written by method_11007 or read by method_11014, so a newly built or reloaded entity
     * always starts with false.
     */
    private boolean upgrading = false;
    
    /**
     * Driven from two places: clientTick advances it each tick, and method_11004 sets its open
     * target when an event of type 1 arrives. method_11274 reads its interpolated value.
     */
    private final class_5560 lidAnimator = new class_5560();
    /**
     * Counts the players using this half. Its callbacks play the open and close sounds, pass the
     * count to the lid, and decide through method_31679 whether a player counts as a user.
     */
    public final class_5561 stateManager = new class_5561() {
        @Override
        protected void method_31681(class_1937 world, class_2338 pos, class_2680 state) {
            class_2745 chestType = state.method_11654(CustomChestBlock.CHEST_TYPE);
            // The field_12574 half never plays the sound, so a pair plays it once. The field_12571
            // half shifts it half a block toward its partner, to the pair's centre. Pitch is
            // random * 0.1 + 0.9, e.g. 0.5 gives 0.95.
            if (chestType != class_2745.field_12574) {
                double x = pos.method_10263() + 0.5D;
                double y = pos.method_10264() + 0.5D;
                double z = pos.method_10260() + 0.5D;
                if (chestType == class_2745.field_12571) {
                    class_2350 direction = CustomChestBlock.getFacing(state);
                    x += direction.method_10148() * 0.5D;
                    z += direction.method_10165() * 0.5D;
                }
                world.method_43128(null, x, y, z, class_3417.field_14982, class_3419.field_15245, 0.5F, world.field_9229.method_43057() * 0.1F + 0.9F);
            }
        }

        @Override
        protected void method_31683(class_1937 world, class_2338 pos, class_2680 state) {
            class_2745 chestType = state.method_11654(CustomChestBlock.CHEST_TYPE);
            // Same placement and pitch as the sound in method_31681, with class_3417.field_14823
            // in place of class_3417.field_14982.
            if (chestType != class_2745.field_12574) {
                double x = pos.method_10263() + 0.5D;
                double y = pos.method_10264() + 0.5D;
                double z = pos.method_10260() + 0.5D;
                if (chestType == class_2745.field_12571) {
                    class_2350 direction = CustomChestBlock.getFacing(state);
                    x += direction.method_10148() * 0.5D;
                    z += direction.method_10165() * 0.5D;
                }
                world.method_43128(null, x, y, z, class_3417.field_14823, class_3419.field_15245, 0.5F, world.field_9229.method_43057() * 0.1F + 0.9F);
            }
        }

        @Override
        protected void method_31682(class_1937 world, class_2338 pos, class_2680 state, int oldViewerCount, int newViewerCount) {
            // The 1 passed here is the same type number that method_11004 checks, together with
            // the new count, so any count above zero gives the lid animator a true target and a
            // count of zero gives it false.
            world.method_8427(pos, state.method_26204(), 1, newViewerCount);
        }

        @Override
        public boolean method_31679(class_1657 player) {
            // A player counts as a user if their open CustomChestScreenHandler shows this entity
            // itself, a class_1258 that contains it, or the other half of the pair. Without the
            // last two cases a player using the combined view would not count for this half.
            if (player.field_7512 instanceof CustomChestScreenHandler screenHandler) {
                class_1263 inventory = screenHandler.getInventory();
                if (inventory == CustomChestBlockEntity.this) {
                    return true;
                }
                if (inventory instanceof class_1258 doubleInventory) {
                    // Check if it's our double inventory
                    if (doubleInventory.method_5405(CustomChestBlockEntity.this)) {
                        return true;
                    }
                }
                // Also check if it's the other half of the double chest
                if (inventory instanceof CustomChestBlockEntity other) {
                    if (isOtherHalf(other)) {
                        return true;
                    }
                }
            }
            return false;
        }
    };

    public CustomChestBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.CHEST_BLOCK_ENTITY, pos, state);
        this.inventory = class_2371.method_10213(getTierSize(state), class_1799.field_8037);
    }

    /**
     * Advances only the lid animation; all inventory work happens on the server side.
     */
    public static void clientTick(class_1937 world, class_2338 pos, class_2680 state, CustomChestBlockEntity blockEntity) {
        blockEntity.lidAnimator.method_31672();
    }

    /**
     * Drops the stacks that method_11014 could not fit, at this block's position, then clears the
     * list and marks the entity dirty so the smaller inventory gets saved.
     */
    public static void serverTick(class_1937 world, class_2338 pos, class_2680 state, CustomChestBlockEntity blockEntity) {
        if (!blockEntity.overflowItems.isEmpty()) {
            class_1264.method_17349(world, pos, blockEntity.overflowItems);
            blockEntity.overflowItems.clear();
            blockEntity.method_5431();
        }
    }

    @Override
    public boolean method_11004(int type, int data) {
        // Handles only type 1, sent through method_8427 in stateManager. Any other type goes to
        // the superclass.
        if (type == 1) {
            this.lidAnimator.method_31674(data > 0);
            return true;
        }
        return super.method_11004(type, data);
    }

    @Override
    public void method_5435(class_11565 user) {
        // Skipped when field_11865 is set and for users whose method_72382() returns true from
        // method_7325, so those never change the count on either half.
        if (!this.field_11865 && !user.method_72382().method_7325()) {
            this.stateManager.method_31684(user.method_72382(), this.method_10997(), this.method_11016(), this.method_11010(), user.method_72381());
            // Also update other half for double chests
            CustomChestBlockEntity other = getOtherHalf();
            if (other != null && user.method_72382() instanceof class_1657 player) {
                // Only open it if this player isn't already counted as viewing the other half
                if (!other.stateManager.method_31679(player)) {
                    other.stateManager.method_31684(player, other.method_10997(), other.method_11016(), other.method_11010(), user.method_72381());
                }
            }
        }
    }

    @Override
    public void method_5432(class_11565 user) {
        if (!this.field_11865 && !user.method_72382().method_7325()) {
            this.stateManager.method_31685(user.method_72382(), this.method_10997(), this.method_11016(), this.method_11010());
            // Update other half
            CustomChestBlockEntity other = getOtherHalf();
            if (other != null && user.method_72382() instanceof class_1657 player) {
                // Unlike opening, closing does not first ask method_31679 whether the player still
                // counts for the other half.
                other.stateManager.method_31685(player, other.method_10997(), other.method_11016(), other.method_11010());
            }
        }
    }

    /**
     * Returns null for a single chest, for a state without CHEST_TYPE, when getDirectionToOther
     * gives null, when there is no world, or when the neighbour is not a CustomChestBlockEntity.
     */
    private CustomChestBlockEntity getOtherHalf() {
        class_2680 state = this.method_11010();
        if (state.method_11656().containsKey(CustomChestBlock.CHEST_TYPE)) {
            class_2745 type = state.method_11654(CustomChestBlock.CHEST_TYPE);
            if (type != class_2745.field_12569) {
                class_2350 otherDir = CustomChestBlock.getDirectionToOther(state);
                if (otherDir != null && this.method_10997() != null) {
                    class_2586 be = this.method_10997().method_8321(this.method_11016().method_10093(otherDir));
                    if (be instanceof CustomChestBlockEntity other) {
                        return other;
                    }
                }
            }
        }
        return null;
    }

    private boolean isOtherHalf(CustomChestBlockEntity other) {
        return this.getOtherHalf() == other;
    }

    public float method_11274(float tickProgress) {
        return this.lidAnimator.method_31673(tickProgress);
    }

    /**
     * Forwards the world, position and state to stateManager.method_31686, skipped under the same
     * field_11865 check that guards method_5435 and method_5432.
     */
    public void onScheduledTick() {
        if (!this.field_11865) {
            this.stateManager.method_31686(this.method_10997(), this.method_11016(), this.method_11010());
        }
    }

    public int getTierSize() {
        return getTierSize(this.method_11010());
    }

    /**
     * Rows from config times nine, e.g. 6 diamond rows give 54 slots. Any block not listed falls
     * back to 27, and the title and screen handler type fall back to the iron chest in the same
     * way.
     */
    public static int getTierSize(class_2680 state) {
        class_2248 block = state.method_26204();
        if (block == ModBlocks.IRON_CHEST) return ModServerConfig.IRON_CHEST_ROWS * 9;
        if (block == ModBlocks.GOLD_CHEST) return ModServerConfig.GOLD_CHEST_ROWS * 9;
        if (block == ModBlocks.DIAMOND_CHEST) return ModServerConfig.DIAMOND_CHEST_ROWS * 9;
        if (block == ModBlocks.NETHERITE_CHEST) return ModServerConfig.NETHERITE_CHEST_ROWS * 9;
        return 27;
    }

    public void setCustomName(class_2561 customName) {
        ((LockableContainerBlockEntityAccessor) this).bfc$setCustomName(customName);
    }

    /**
     * Empties only this half's list and keeps its size; the other half is left alone.
     */
    public void clearLocalInventory() {
        if (this.inventory != null) {
            this.inventory.clear();
        }
    }

    @Override
    protected class_2561 method_17823() {
        // Uses a fixed translation key per tier; any block other than gold, diamond or netherite
        // gets the iron chest key.
        class_2248 block = this.method_11010().method_26204();
        if (block == ModBlocks.GOLD_CHEST) return class_2561.method_43471("block.better-furnaces-and-chests.gold_chest");
        if (block == ModBlocks.DIAMOND_CHEST) return class_2561.method_43471("block.better-furnaces-and-chests.diamond_chest");
        if (block == ModBlocks.NETHERITE_CHEST) return class_2561.method_43471("block.better-furnaces-and-chests.netherite_chest");
        return class_2561.method_43471("block.better-furnaces-and-chests.iron_chest");
    }

    @Override
    protected class_1703 method_5465(int syncId, class_1661 playerInventory) {
        return new CustomChestScreenHandler(this.getHandlerType(), syncId, playerInventory, this, createPropertyDelegate());
    }

    /**
     * Builds a handler over any inventory, such as a combined pair, and takes the filter mode
     * property from the entity behind that inventory.
     */
    public class_1703 createScreenHandler(int syncId, class_1661 playerInventory, class_1263 inventory) {
        return new CustomChestScreenHandler(this.getHandlerType(), syncId, playerInventory, inventory, createPropertyDelegate(inventory));
    }

    /**
     * One property whose index is ignored, so reading or writing any index touches filterMode; a
     * write also marks this entity dirty so the new mode is saved.
     */
    private class_3913 createPropertyDelegate() {
        return new class_3913() {
            @Override
            public int method_17390(int index) {
                return filterMode;
            }

            @Override
            public void method_17391(int index, int value) {
                filterMode = value;
                CustomChestBlockEntity.this.method_5431();
            }

            @Override
            public int method_17389() {
                return 1;
            }
        };
    }

    /**
     * Uses this entity's delegate, or that of the first part of a class_1258 reached through its
     * accessor. Any other inventory gets a plain class_3919 with one slot that is not tied to
     * filterMode.
     */
    private class_3913 createPropertyDelegate(class_1263 inventory) {
        if (inventory instanceof CustomChestBlockEntity be) {
            return be.createPropertyDelegate();
        }
        if (inventory instanceof class_1258 di) {
            DoubleInventoryAccessor accessor = (DoubleInventoryAccessor) di;
            if (accessor.bfc$getFirst() instanceof CustomChestBlockEntity be) {
                return be.createPropertyDelegate();
            }
        }
        return new class_3919(1);
    }

    private class_3917<CustomChestScreenHandler> getHandlerType() {
        class_2248 block = this.method_11010().method_26204();
        if (block == ModBlocks.GOLD_CHEST) return ModScreenHandlers.GOLD_CHEST_SCREEN_HANDLER;
        if (block == ModBlocks.DIAMOND_CHEST) return ModScreenHandlers.DIAMOND_CHEST_SCREEN_HANDLER;
        if (block == ModBlocks.NETHERITE_CHEST) return ModScreenHandlers.NETHERITE_CHEST_SCREEN_HANDLER;
        return ModScreenHandlers.IRON_CHEST_SCREEN_HANDLER;
    }

    @Override
    public class_2371<class_1799> method_11282() {
        // Resizing on every access means a changed config takes effect on the next read or write,
        // not only on load.
        resizeIfNeeded();
        return this.inventory;
    }

    /**
     * Keeps the first min(old, new) stacks at their slot numbers, so growing from 27 to 54 slots
     * pads with empty stacks and shrinking from 54 to 27 keeps slots 0 to 26.
     */
    private void resizeIfNeeded() {
        int expectedSize = getTierSize();
        if (this.inventory == null || this.inventory.size() != expectedSize) {
            class_2371<class_1799> newItems = class_2371.method_10213(expectedSize, class_1799.field_8037);
            if (this.inventory != null) {
                for (int i = 0; i < Math.min(this.inventory.size(), expectedSize); i++) {
                    newItems.set(i, this.inventory.get(i));
                }
                
                if (this.inventory.size() > expectedSize) {
                    // Only when a world exists and method_8608 is false are the cut-off stacks
                    // dropped at once; otherwise they are simply not copied into the new list.
                    if (this.method_10997() != null && !this.method_10997().method_8608()) {
                        for (int i = expectedSize; i < this.inventory.size(); i++) {
                            class_1799 stack = this.inventory.get(i);
                            if (!stack.method_7960()) {
                                this.overflowItems.add(stack);
                            }
                        }
                        if (!this.overflowItems.isEmpty()) {
                            class_1264.method_17349(this.method_10997(), this.method_11016(), this.overflowItems);
                            this.overflowItems.clear();
                        }
                    }
                }
            }
            // The list is replaced and marked dirty only when the size differs, so the usual call
            // on a correctly sized list does nothing.
            this.inventory = newItems;
            this.method_5431();
        }
    }

    @Override
    protected void method_11281(class_2371<class_1799> inventory) {
        // Stores the list as given, without resizing; the next method_11282 call fits it to the
        // tier size.
        this.inventory = inventory;
    }

    @Override
    public int method_5439() {
        // With no world the neighbour cannot be looked up, so only this half's tier size is
        // returned.
        if (this.method_10997() == null) return getTierSize(this.method_11010());
        
        class_2680 state = this.method_11010();
        class_2745 type = state.method_11654(CustomChestBlock.CHEST_TYPE);
        if (type == class_2745.field_12569) return getTierSize(state);

        // Combine sizes for double chests
        class_2338 otherPos = this.method_11016().method_10093(CustomChestBlock.getDirectionToOther(state));
        class_2680 otherState = this.method_10997().method_8320(otherPos);
        // Sizes are added only when the neighbour is the same block, e.g. two gold chests with 9
        // rows each give 81 + 81 = 162; a neighbour of another block leaves only this half's size.
        if (otherState.method_27852(state.method_26204())) {
            return getTierSize(state) + getTierSize(otherState);
        }
        return getTierSize(state);
    }

    @Override
    public boolean method_5442() {
        // Checks this half and then the neighbour, so a pair reports empty only when both lists
        // are empty. A neighbour that is not a CustomChestBlockEntity counts as empty.
        for (class_1799 stack : this.method_11282()) {
            if (!stack.method_7960()) return false;
        }

        class_2680 state = this.method_11010();
        class_2745 type = state.method_11654(CustomChestBlock.CHEST_TYPE);
        if (type != class_2745.field_12569 && this.method_10997() != null) {
            class_2338 otherPos = this.method_11016().method_10093(CustomChestBlock.getDirectionToOther(state));
            class_2586 be = this.method_10997().method_8321(otherPos);
            if (be instanceof CustomChestBlockEntity other) {
                for (class_1799 stack : other.method_11282()) {
                    if (!stack.method_7960()) return false;
                }
            }
        }
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        int mySize = getTierSize(this.method_11010());
        
        class_2680 state = this.method_11010();
        class_2745 type = state.method_11654(CustomChestBlock.CHEST_TYPE);
        if (type == class_2745.field_12569) {
            return (slot >= 0 && slot < mySize) ? this.method_11282().get(slot) : class_1799.field_8037;
        }

        // The field_12574 half always holds the first slots of the combined range and the other
        // half holds the rest, whichever half is asked.
        boolean isLeft = (type == class_2745.field_12574);
        int leftSize = isLeft ? mySize : getTierSize(this.method_10997().method_8320(this.method_11016().method_10093(CustomChestBlock.getDirectionToOther(state))));
        
        // Slot falls within Left half
        if (slot < leftSize) {
            if (isLeft) return this.method_11282().get(slot);
            class_2586 be = this.method_10997().method_8321(this.method_11016().method_10093(CustomChestBlock.getDirectionToOther(state)));
            return be instanceof CustomChestBlockEntity other ? other.method_11282().get(slot) : class_1799.field_8037;
        } else {
            // For example, with a 27-slot field_12574 neighbour, combined slot 30 on the other
            // half becomes its own slot 3.
            int targetSlot = slot - leftSize;
            if (!isLeft) return this.method_11282().get(targetSlot);
            class_2586 be = this.method_10997().method_8321(this.method_11016().method_10093(CustomChestBlock.getDirectionToOther(state)));
            return be instanceof CustomChestBlockEntity other ? other.method_11282().get(targetSlot) : class_1799.field_8037;
        }
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = this.method_5438(slot);
        if (stack.method_7960()) return class_1799.field_8037;
        
        // The split acts on the stored stack itself, e.g. 10 items and amount 4 return 4 and leave
        // 6 in the slot, which only needs a dirty mark; a slot emptied by the split is set to
        // field_8037 through method_5447.
        class_1799 result = stack.method_7971(amount);
        if (stack.method_7960()) {
            this.method_5447(slot, class_1799.field_8037);
        } else {
            this.method_5431();
        }
        return result;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 stack = this.method_5438(slot);
        if (stack.method_7960()) return class_1799.field_8037;
        // Returns the stored stack and puts field_8037 in its place, so the caller then owns the
        // returned stack.
        this.method_5447(slot, class_1799.field_8037);
        return stack;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        // Uses the same slot mapping as method_5438 and marks dirty only the half whose list
        // changed. On a single chest, slots outside 0 to size-1 are ignored.
        int mySize = getTierSize(this.method_11010());
        
        class_2680 state = this.method_11010();
        class_2745 type = state.method_11654(CustomChestBlock.CHEST_TYPE);
        if (type == class_2745.field_12569) {
            if (slot >= 0 && slot < mySize) {
                this.method_11282().set(slot, stack);
                this.method_5431();
            }
            return;
        }

        boolean isLeft = (type == class_2745.field_12574);
        int leftSize = isLeft ? mySize : getTierSize(this.method_10997().method_8320(this.method_11016().method_10093(CustomChestBlock.getDirectionToOther(state))));
        
        if (slot < leftSize) {
            if (isLeft) {
                this.method_11282().set(slot, stack);
                this.method_5431();
            } else {
                class_2586 be = this.method_10997().method_8321(this.method_11016().method_10093(CustomChestBlock.getDirectionToOther(state)));
                if (be instanceof CustomChestBlockEntity other) {
                    other.method_11282().set(slot, stack);
                    other.method_5431();
                }
            }
        } else {
            int targetSlot = slot - leftSize;
            if (!isLeft) {
                this.method_11282().set(targetSlot, stack);
                this.method_5431();
            } else {
                class_2586 be = this.method_10997().method_8321(this.method_11016().method_10093(CustomChestBlock.getDirectionToOther(state)));
                if (be instanceof CustomChestBlockEntity other) {
                    other.method_11282().set(targetSlot, stack);
                    other.method_5431();
                }
            }
        }
    }

    @Override
    protected void method_11014(class_11368 view) {
        super.method_11014(view);
        resizeIfNeeded();
        
        // The size is taken after resizing, so saved stacks are judged against the current tier
        // size, not against the list that was there before the load.
        int finalSize = this.inventory.size();

        if (!this.method_54871(view)) {
            // Reads into a 256-slot buffer so that saves from a larger tier still load. The view
            // itself and its "inventory" child are both read into the same buffer, so the second
            // read fills in over the first.
            class_2371<class_1799> tempBuffer = class_2371.method_10213(256, class_1799.field_8037);
            class_1262.method_5429(view, tempBuffer);
            class_1262.method_5429(view.method_71434("inventory"), tempBuffer);
            
            // Stacks at or past the current tier size are kept in overflowItems, and serverTick
            // spills them into the world. Clearing first means each load starts with no stale
            // overflow and no stale stacks in slots the saved data leaves empty.
            overflowItems.clear();
            this.inventory.clear();
            for (int i = 0; i < tempBuffer.size(); i++) {
                class_1799 stack = tempBuffer.get(i);
                if (!stack.method_7960()) {
                    if (i < finalSize) {
                        this.inventory.set(i, stack);
                    } else {
                        overflowItems.add(stack);
                    }
                }
            }
        }
        
        // Fresh nine-slot lists before each read, so filter slots the save leaves empty end up
        // empty and not holding stacks from before the load.
        inputFilter = class_2371.method_10213(9, class_1799.field_8037);
        class_1262.method_5429(view.method_71434("inputFilter"), this.inputFilter);
        outputFilter = class_2371.method_10213(9, class_1799.field_8037);
        class_1262.method_5429(view.method_71434("outputFilter"), this.outputFilter);
        // The mode defaults to 0 when the save has no "filterMode" value.
        this.filterMode = view.method_71424("filterMode", 0);
    }

    @Override
    protected void method_11007(class_11372 view) {
        super.method_11007(view);
        // Items are left out when method_54872 returns true, but the filters and the mode are
        // always written.
        if (!this.method_54872(view)) {
            class_1262.method_5426(view, this.inventory);
        }
        class_1262.method_5426(view.method_71461("inputFilter"), this.inputFilter);
        class_1262.method_5426(view.method_71461("outputFilter"), this.outputFilter);
        view.method_71465("filterMode", this.filterMode);
    }

    @Override
    public int[] method_5494(class_2350 side) {
        // Offers every combined slot on every side, e.g. 0 to 53 for a 54-slot chest; side is
        // ignored.
        int[] result = new int[this.method_5439()];
        for (int i = 0; i < result.length; i++) result[i] = i;
        return result;
    }

    /**
     * The field_12574 half defers to its neighbour, so both halves of a pair read and write one
     * shared set of filters and filter tier flags. A single chest, or a field_12574 half without a
     * neighbour entity, uses itself.
     */
    private CustomChestBlockEntity getPrimaryFilterEntity() {
        class_2680 state = this.method_11010();
        if (state.method_11656().containsKey(CustomChestBlock.CHEST_TYPE)) {
            class_2745 type = state.method_11654(CustomChestBlock.CHEST_TYPE);
            if (type == class_2745.field_12574) {
                class_2350 otherDir = CustomChestBlock.getDirectionToOther(state);
                if (otherDir != null && this.method_10997() != null) {
                    class_2586 be = this.method_10997().method_8321(this.method_11016().method_10093(otherDir));
                    if (be instanceof CustomChestBlockEntity other) {
                        return other;
                    }
                }
            }
        }
        return this;
    }

    @Override
    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 side) {
        if (side == null) return true; // Insertions without a side are not filtered
        if (!ModServerConfig.ENABLE_CHEST_FILTERING) return true;
        CustomChestBlockEntity primary = getPrimaryFilterEntity();
        class_2248 block = primary.method_11010().method_26204();
        // Stays false for any block not listed, and that returns true, so such blocks take any
        // stack.
        boolean enabled = false;
        if (block == ModBlocks.IRON_CHEST) enabled = ModServerConfig.IRON_CHEST_ENABLE_INPUT_FILTER;
        else if (block == ModBlocks.GOLD_CHEST) enabled = ModServerConfig.GOLD_CHEST_ENABLE_INPUT_FILTER;
        else if (block == ModBlocks.DIAMOND_CHEST) enabled = ModServerConfig.DIAMOND_CHEST_ENABLE_INPUT_FILTER;
        else if (block == ModBlocks.NETHERITE_CHEST) enabled = ModServerConfig.NETHERITE_CHEST_ENABLE_INPUT_FILTER;
        
        if (!enabled) return true;
        // Bounds are checked against the combined size, so on a pair any slot in either half is
        // allowed.
        if (slot < 0 || slot >= this.method_5439()) return false;
        return matchesFilter(primary.inputFilter, stack);
    }

    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 side) {
        // Same flow as method_5492, with the output flags and outputFilter, and without an
        // exception for a null side.
        if (!ModServerConfig.ENABLE_CHEST_FILTERING) return true;
        CustomChestBlockEntity primary = getPrimaryFilterEntity();
        class_2248 block = primary.method_11010().method_26204();
        boolean enabled = false;
        if (block == ModBlocks.IRON_CHEST) enabled = ModServerConfig.IRON_CHEST_ENABLE_OUTPUT_FILTER;
        else if (block == ModBlocks.GOLD_CHEST) enabled = ModServerConfig.GOLD_CHEST_ENABLE_OUTPUT_FILTER;
        else if (block == ModBlocks.DIAMOND_CHEST) enabled = ModServerConfig.DIAMOND_CHEST_ENABLE_OUTPUT_FILTER;
        else if (block == ModBlocks.NETHERITE_CHEST) enabled = ModServerConfig.NETHERITE_CHEST_ENABLE_OUTPUT_FILTER;
        
        if (!enabled) return true;
        if (slot < 0 || slot >= this.method_5439()) return false;
        return matchesFilter(primary.outputFilter, stack);
    }

    private boolean matchesFilter(class_2371<class_1799> filterGrid, class_1799 stack) {
        // An empty stack always passes. Otherwise any non-empty grid entry that method_7984
        // accepts lets it through, e.g. one filter stack set and a non-matching stack fails, while
        // a grid of nine empty stacks passes everything.
        if (stack.method_7960()) return true;
        boolean hasFilters = false;
        for (class_1799 filterStack : filterGrid) {
            if (!filterStack.method_7960()) {
                hasFilters = true;
                if (class_1799.method_7984(filterStack, stack)) {
                    return true;
                }
            }
        }
        // If no whitelist filter is set (all empty), allow everything. If set, must match.
        return !hasFilters;
    }

    /**
     * Lists the users that stateManager.method_56121 finds for this world and position.
     */
    public List<class_11565> method_72379() {
        return this.stateManager.method_56121(this.method_10997(), this.method_11016());
    }

    public class_1263 getInputFilter() {
        CustomChestBlockEntity primary = getPrimaryFilterEntity();
        if (primary != this) return primary.getInputFilter();
        // Each call returns a new FilterInventory over the same list, with method_5431 as its
        // callback, so edits made through it reach the primary half's grid.
        return new FilterInventory(this.inputFilter, this::method_5431);
    }

    public class_1263 getOutputFilter() {
        CustomChestBlockEntity primary = getPrimaryFilterEntity();
        if (primary != this) return primary.getOutputFilter();
        return new FilterInventory(this.outputFilter, this::method_5431);
    }

    public int getFilterMode() { return filterMode; }
    /**
     * Marks dirty so the new mode gets saved.
     */
    public void setFilterMode(int filterMode) { 
        this.filterMode = filterMode; 
        this.method_5431();
    }

    public boolean isUpgrading() { return upgrading; }
    /**
     * Changes only this field; nothing else in this class reads it.
     */
    public void setUpgrading(boolean upgrading) { this.upgrading = upgrading; }
}
