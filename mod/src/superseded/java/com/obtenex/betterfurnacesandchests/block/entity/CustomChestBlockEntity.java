/*
 * Stores a chest's items in a list sized from the block's configured row count, and tracks viewers
 * so the lid opens and closes. getInitialSize sizes the list at construction, and each load
 * rebuilds it at method_5439's size. Saved stacks past that size are queued in overflowItems and
 * scattered by the next serverTick. Opens and closes pass through method_5435 and method_5432 to
 * stateManager, whose callbacks play sounds and send block event 1 with the viewer count.
 * method_11004 passes that count to lidAnimator for clientTick and method_11274. Title and screen
 * handler type are chosen per chest block, falling back to the iron ones.
 */
package com.obtenex.betterfurnacesandchests.block.entity;

import com.obtenex.betterfurnacesandchests.block.CustomChestBlock;
import com.obtenex.betterfurnacesandchests.config.ModConfig;
import com.obtenex.betterfurnacesandchests.init.ModBlockEntities;
import com.obtenex.betterfurnacesandchests.init.ModBlocks;
import com.obtenex.betterfurnacesandchests.init.ModScreenHandlers;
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
import net.minecraft.class_2618;
import net.minecraft.class_2621;
import net.minecraft.class_2680;
import net.minecraft.class_2745;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3917;
import net.minecraft.class_5560;
import net.minecraft.class_5561;

/**
 * Implementing class_2618 is what exposes the lid progress from lidAnimator through method_11274.
 */
public class CustomChestBlockEntity extends class_2621 implements class_2618 {
    /**
     * getInitialSize sets its length at construction and method_5439 sets it on each load;
     * method_11281 can swap in a list of any size.
     */
    private class_2371<class_1799> inventory;
    // Loaded stacks that no longer fit the current size; dropped on the next server tick.
    private final class_2371<class_1799> overflowItems = class_2371.method_10211();
    /**
     * Lid state set by block events in method_11004, advanced by clientTick and read by
     * method_11274.
     */
    private final class_5560 lidAnimator = new class_5560();
    private final class_5561 stateManager = new class_5561() {
        protected void method_31681(class_1937 world, class_2338 pos, class_2680 state) {
            class_2745 chestType = (class_2745)state.method_11654(CustomChestBlock.CHEST_TYPE);
            // The field_12574 half makes no sound, so a two-block chest plays it only once. Other
            // types play at the block centre, and field_12571 moves the sound half a block along
            // FACING's x and z offsets, e.g. x + 0.5 when method_10148 is 1.
            if (chestType != class_2745.field_12574) {
                double x = (double)pos.method_10263() + (double)0.5F;
                double y = (double)pos.method_10264() + (double)0.5F;
                double z = (double)pos.method_10260() + (double)0.5F;
                if (chestType == class_2745.field_12571) {
                    class_2350 direction = (class_2350)state.method_11654(CustomChestBlock.FACING);
                    x += (double)direction.method_10148() * (double)0.5F;
                    z += (double)direction.method_10165() * (double)0.5F;
                }

                // Volume 0.5 and a pitch between 0.9 and 1.0 from method_43057; the null player
                // excludes no listener.
                world.method_43128((class_1657)null, x, y, z, class_3417.field_14982, class_3419.field_15245, 0.5F, world.field_9229.method_43057() * 0.1F + 0.9F);
            }
        }

        protected void method_31683(class_1937 world, class_2338 pos, class_2680 state) {
            class_2745 chestType = (class_2745)state.method_11654(CustomChestBlock.CHEST_TYPE);
            // Same placement rules as the open sound, but with class_3417.field_14823.
            if (chestType != class_2745.field_12574) {
                double x = (double)pos.method_10263() + (double)0.5F;
                double y = (double)pos.method_10264() + (double)0.5F;
                double z = (double)pos.method_10260() + (double)0.5F;
                if (chestType == class_2745.field_12571) {
                    class_2350 direction = (class_2350)state.method_11654(CustomChestBlock.FACING);
                    x += (double)direction.method_10148() * (double)0.5F;
                    z += (double)direction.method_10165() * (double)0.5F;
                }

                world.method_43128((class_1657)null, x, y, z, class_3417.field_14823, class_3419.field_15245, 0.5F, world.field_9229.method_43057() * 0.1F + 0.9F);
            }
        }

        protected void method_31682(class_1937 world, class_2338 pos, class_2680 state, int oldViewerCount, int newViewerCount) {
            // Sends block event type 1 carrying the new viewer count; method_11004 turns a count
            // above zero into an open lid.
            world.method_8427(pos, state.method_26204(), 1, newViewerCount);
        }

        public boolean method_31679(class_1657 player) {
            // A player counts as a viewer only while their open handler is a
            // CustomChestScreenHandler over this entity, or over a class_1258 whose method_5405
            // reports this entity.
            if (player.field_7512 instanceof CustomChestScreenHandler) {
                class_1263 inventory = ((CustomChestScreenHandler)player.field_7512).getInventory();
                return inventory == CustomChestBlockEntity.this || inventory instanceof class_1258 && ((class_1258)inventory).method_5405(CustomChestBlockEntity.this);
            } else {
                return false;
            }
        }
    };

    public CustomChestBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.CHEST_BLOCK_ENTITY, pos, state);
        // Sized from the passed state; 6 configured rows give 54 slots.
        int size = getInitialSize(state);
        this.inventory = class_2371.method_10213(size, class_1799.field_8037);
    }

    public static void clientTick(class_1937 world, class_2338 pos, class_2680 state, CustomChestBlockEntity blockEntity) {
        // Only the lid animation advances here; items are handled by serverTick.
        blockEntity.lidAnimator.method_31672();
    }

    public static void serverTick(class_1937 world, class_2338 pos, class_2680 state, CustomChestBlockEntity blockEntity) {
        // Overflow is dropped once at pos and then cleared, so later ticks do nothing. method_5431
        // flags the entity as changed so the reduced contents are saved.
        if (!blockEntity.overflowItems.isEmpty()) {
            class_1264.method_17349(world, pos, blockEntity.overflowItems);
            blockEntity.overflowItems.clear();
            blockEntity.method_5431();
        }
    }

    public boolean method_11004(int type, int data) {
        if (type == 1) {
            // Any positive viewer count opens the lid and zero closes it; other event types go to
            // the superclass.
            this.lidAnimator.method_31674(data > 0);
            return true;
        } else {
            return super.method_11004(type, data);
        }
    }

    public void method_5435(class_11565 user) {
        // Ignored once field_11865 is set, or when the user's player returns true from
        // method_7325.
        if (!this.field_11865 && !user.method_72382().method_7325()) {
            this.stateManager.method_31684(user.method_72382(), this.method_10997(), this.method_11016(), this.method_11010(), user.method_72381());
        }

    }

    public void method_5432(class_11565 user) {
        if (!this.field_11865 && !user.method_72382().method_7325()) {
            this.stateManager.method_31685(user.method_72382(), this.method_10997(), this.method_11016(), this.method_11010());
        }

    }

    public float method_11274(float tickProgress) {
        return this.lidAnimator.method_31673(tickProgress);
    }

    /**
     * Re-evaluates the viewer count through stateManager.method_31686, which recounts with
     * method_31679; nothing happens once field_11865 is set.
     */
    public void onScheduledTick() {
        if (!this.field_11865) {
            this.stateManager.method_31686(this.method_10997(), this.method_11016(), this.method_11010());
        }

    }

    private static int getInitialSize(class_2680 state) {
        // Each row holds 9 slots; a block other than the four chests gets 36 slots here.
        class_2248 block = state.method_26204();
        if (block == ModBlocks.IRON_CHEST) {
            return ModConfig.IRON_CHEST_ROWS * 9;
        } else if (block == ModBlocks.GOLD_CHEST) {
            return ModConfig.GOLD_CHEST_ROWS * 9;
        } else if (block == ModBlocks.DIAMOND_CHEST) {
            return ModConfig.DIAMOND_CHEST_ROWS * 9;
        } else {
            return block == ModBlocks.NETHERITE_CHEST ? ModConfig.NETHERITE_CHEST_ROWS * 9 : 36;
        }
    }

    /**
     * Writes the name through the LockableContainerBlockEntityAccessor interface this entity is
     * cast to.
     */
    public void setCustomName(class_2561 customName) {
        ((LockableContainerBlockEntityAccessor)this).bfc$setCustomName(customName);
    }

    protected class_2561 method_17823() {
        // The iron key is the fallback, so any block other than the gold, diamond or netherite
        // chest is titled as an iron chest.
        class_2248 block = this.method_11010().method_26204();
        if (block == ModBlocks.GOLD_CHEST) {
            return class_2561.method_43471("block.better-furnaces-and-chests.gold_chest");
        } else if (block == ModBlocks.DIAMOND_CHEST) {
            return class_2561.method_43471("block.better-furnaces-and-chests.diamond_chest");
        } else {
            return block == ModBlocks.NETHERITE_CHEST ? class_2561.method_43471("block.better-furnaces-and-chests.netherite_chest") : class_2561.method_43471("block.better-furnaces-and-chests.iron_chest");
        }
    }

    protected class_1703 method_5465(int syncId, class_1661 playerInventory) {
        // Builds a handler over this entity alone, with the type from getHandlerType.
        return new CustomChestScreenHandler(this.getHandlerType(), syncId, playerInventory, this);
    }

    public class_1703 createScreenHandler(int syncId, class_1661 playerInventory, class_1263 inventory) {
        // Accepts any class_1263, so the handler can show an inventory other than this entity,
        // while its type still follows this entity's block.
        return new CustomChestScreenHandler(this.getHandlerType(), syncId, playerInventory, inventory);
    }

    private class_3917<CustomChestScreenHandler> getHandlerType() {
        // Same fallback as method_17823: any block other than gold, diamond or netherite gets
        // IRON_CHEST_SCREEN_HANDLER.
        class_2248 block = this.method_11010().method_26204();
        if (block == ModBlocks.GOLD_CHEST) {
            return ModScreenHandlers.GOLD_CHEST_SCREEN_HANDLER;
        } else if (block == ModBlocks.DIAMOND_CHEST) {
            return ModScreenHandlers.DIAMOND_CHEST_SCREEN_HANDLER;
        } else {
            return block == ModBlocks.NETHERITE_CHEST ? ModScreenHandlers.NETHERITE_CHEST_SCREEN_HANDLER : ModScreenHandlers.IRON_CHEST_SCREEN_HANDLER;
        }
    }

    protected class_2371<class_1799> method_11282() {
        return this.inventory;
    }

    protected void method_11281(class_2371<class_1799> inventory) {
        // Replaces the list outright, so from then on the slot count is that list's size.
        this.inventory = inventory;
    }

    public int method_5439() {
        // Read from the current block state on each call; a block other than the four chests
        // reports 54.
        class_2248 block = this.method_11010().method_26204();
        if (block == ModBlocks.IRON_CHEST) {
            return ModConfig.IRON_CHEST_ROWS * 9;
        } else if (block == ModBlocks.GOLD_CHEST) {
            return ModConfig.GOLD_CHEST_ROWS * 9;
        } else if (block == ModBlocks.DIAMOND_CHEST) {
            return ModConfig.DIAMOND_CHEST_ROWS * 9;
        } else {
            return block == ModBlocks.NETHERITE_CHEST ? ModConfig.NETHERITE_CHEST_ROWS * 9 : 54;
        }
    }

    protected void method_11014(class_11368 view) {
        super.method_11014(view);
        // The list is recreated empty at the current size before reading, so no stack held before
        // the load survives.
        int currentSize = this.method_5439();
        this.inventory = class_2371.method_10213(currentSize, class_1799.field_8037);
        // When method_54871 returns true, no stacks are read and the inventory stays empty.
        if (!this.method_54871(view)) {
            // A 256-slot buffer accepts saved slot indices up to 255, whatever the current size.
            class_2371<class_1799> tempBuffer = class_2371.method_10213(256, class_1799.field_8037);
            class_1262.method_5429(view, tempBuffer);
            // Cleared first so that a second load before serverTick does not queue the same
            // overflow twice.
            this.overflowItems.clear();

            for(int i = 0; i < tempBuffer.size(); ++i) {
                class_1799 stack = (class_1799)tempBuffer.get(i);
                if (!stack.method_7960()) {
                    // Slots below the current size keep their index and the rest go to
                    // overflowItems; with 81 saved slots and a 54-slot chest, slots 54 to 80 drop
                    // on the next serverTick.
                    if (i < currentSize) {
                        this.inventory.set(i, stack);
                    } else {
                        this.overflowItems.add(stack);
                    }
                }
            }

        }
    }

    protected void method_11007(class_11372 view) {
        super.method_11007(view);
        // Only the current inventory is written, and nothing when method_54872 returns true.
        // overflowItems is never saved, so queued overflow lives only in memory until serverTick
        // drops it.
        if (!this.method_54872(view)) {
            class_1262.method_5426(view, this.inventory);
        }
    }

    public List<class_11565> method_72379() {
        // Users viewing this chest, as tracked by stateManager.
        return this.stateManager.method_56121(this.method_10997(), this.method_11016());
    }
}
