/*
 * Lets an upgrade kit turn a chest or furnace into the next tier when used on a block.
 * getTargetBlock matches the kit against the clicked block. With no match, the server shows the
 * player a message and the use passes. With a match, the server saves the old block entity's data,
 * builds a new state that keeps the old properties, and empties the old inventory. It then places
 * the block, loads the saved data into the new entity, plays a sound and uses up one kit. The
 * other side only spawns particles, so the visible change comes from the server.
 */
package com.obtenex.betterfurnacesandchests.item;

import com.obtenex.betterfurnacesandchests.block.CustomChestBlock;
import com.obtenex.betterfurnacesandchests.block.entity.CustomChestBlockEntity;
import com.obtenex.betterfurnacesandchests.block.entity.ModFurnaceBlockEntity;
import com.obtenex.betterfurnacesandchests.init.ModBlocks;
import com.obtenex.betterfurnacesandchests.init.ModItems;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_11352;
import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2745;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3866;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_8942;

/**
 * Replaces a chest or furnace with the next tier. It keeps facing, lit, chest type, waterlogged
 * and the saved block-entity data; a single chest may pair with a chest of the new tier beside it.
 */
public class UpgradeKitItem extends class_1792 {
    public UpgradeKitItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        class_2680 state = world.method_8320(pos);
        class_1799 stack = context.method_8041();
        class_1657 player = context.method_8036();

        class_2248 currentBlock = state.method_26204();
        class_2248 targetBlock = getTargetBlock(currentBlock, stack.method_7909());

        if (targetBlock == null) {
            if (!world.method_8608() && player != null) {
                // The message key is built from the kit's registry path; a kit at path
                // iron_upgrade_kit uses
                // "message.better-furnaces-and-chests.iron_upgrade_kit.invalid_block".
                String kitType = class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
                String key = "message.better-furnaces-and-chests." + kitType + ".invalid_block";
                player.method_7353(class_2561.method_43471(key).method_27692(class_124.field_1061), true);
            }
            return class_1269.field_5811;
        }

        if (!world.method_8608()) {
            class_2586 oldBe = world.method_8321(pos);
            class_2487 nbt = null;

            if (oldBe != null) {
                class_7225.class_7874 registries = world.method_30349();
                // The data must be captured now, because placing the new state below swaps in a
                // fresh block entity.
                nbt = oldBe.method_38244(registries);
            }

            // Properties missing from the old block fall back to defaults: a fixed facing, unlit,
            // single chest and not waterlogged.
            class_2350 facing = state.method_28498(class_2741.field_12481) ? state.method_11654(class_2741.field_12481) : class_2350.field_11043;
            boolean lit = state.method_28498(class_2741.field_12548) && state.method_11654(class_2741.field_12548);

            class_2745 chestType = state.method_28498(class_2741.field_12506) ? state.method_11654(class_2741.field_12506) : class_2745.field_12569;
            boolean waterlogged = state.method_28498(class_2741.field_12508) && state.method_11654(class_2741.field_12508);

            class_2680 newState = targetBlock.method_9564();

            // Each value is written only if the new block has that property, so a furnace keeps
            // its facing and lit state, and a chest keeps its facing, type and waterlogging.
            if (newState.method_28498(class_2741.field_12481)) {
                newState = newState.method_11657(class_2741.field_12481, facing);
            }
            if (newState.method_28498(class_2741.field_12548)) {
                newState = newState.method_11657(class_2741.field_12548, lit);
            }
            if (newState.method_28498(class_2741.field_12506)) {
                // A single chest pairs by the block's own rule, as a placed one does, so a double
                // chest upgraded half by half joins again.
                if (chestType == class_2745.field_12569 && targetBlock instanceof CustomChestBlock chestBlock) {
                    chestType = chestBlock.getChestType(world, pos, facing);
                }
                newState = newState.method_11657(class_2741.field_12506, chestType);
            }
            if (newState.method_28498(class_2741.field_12508)) {
                newState = newState.method_11657(class_2741.field_12508, waterlogged);
            }

            // Empty the old inventory so replacing the block drops nothing; the items carry over through the saved NBT.
            if (oldBe instanceof class_1263 inventory) {
                // The game's chest and furnace block entities, matched by class: at runtime they
                // carry the game's intermediary names, not ChestBlockEntity or FurnaceBlockEntity.
                boolean isVanilla = oldBe instanceof class_2595 || oldBe instanceof class_3866;

                // Each block entity is emptied by its own route: the mod's chest through
                // clearLocalInventory, the mod's furnace through method_5448, and the game's own
                // types through the inventory interface.
                if (oldBe instanceof CustomChestBlockEntity chestBe) {
                    chestBe.setUpgrading(true);
                    chestBe.clearLocalInventory();
                } else if (oldBe instanceof ModFurnaceBlockEntity furnaceBe) {
                    furnaceBe.setUpgrading(true);
                    furnaceBe.method_5448();
                }

                if (isVanilla) {
                    inventory.method_5448();
                }
            }

            // By now the old inventory is empty, so the replaced block has nothing to drop. The
            // items survive only in nbt.
            world.method_8501(pos, newState);

            if (nbt != null) {
                class_2586 newBe = world.method_8321(pos);
                if (newBe != null) {
                    class_7225.class_7874 registries = world.method_30349();
                    // The saved data, items included, is read into the new entity. It is then
                    // marked dirty so that the loaded contents get saved.
                    newBe.method_58690(class_11352.method_71417(class_8942.field_60348, registries, nbt));
                    newBe.method_5431();
                }
            }

            world.method_8396(null, pos, class_3417.field_14718, class_3419.field_15245, 1.0F, 1.0F);

            // One kit is used per upgrade unless method_68878 is true for the player. With no
            // player, nothing is used up.
            if (player != null && !player.method_68878()) {
                stack.method_7934(1);
            }
        } else {
            class_2680 targetState = targetBlock.method_9564();
            // Twenty rounds, each spawning one particle of the target block and one other
            // particle. Each position is the block centre shifted by a random amount in [-0.5,
            // 0.5) on every axis; a random value of 0.25 puts x at pos.x + 0.25.
            for (int i = 0; i < 20; ++i) {
                world.method_8406(new class_2388(class_2398.field_11217, targetState), pos.method_10263() + 0.5 + (world.field_9229.method_43058() - 0.5), pos.method_10264() + 0.5 + (world.field_9229.method_43058() - 0.5), pos.method_10260() + 0.5 + (world.field_9229.method_43058() - 0.5), 0.0, 0.0, 0.0);
                world.method_8406(class_2398.field_11211, pos.method_10263() + 0.5 + (world.field_9229.method_43058() - 0.5), pos.method_10264() + 0.5 + (world.field_9229.method_43058() - 0.5), pos.method_10260() + 0.5 + (world.field_9229.method_43058() - 0.5), 0.0, 0.0, 0.0);
            }
        }

        return class_1269.field_5812;
    }

    /**
     * Each kit accepts only the tier below it, so blocks cannot skip tiers. The iron kit takes the
     * two class_2246 blocks, and each later kit takes the previous tier's chest or furnace. Blocks
     * are compared by identity, and anything else returns null.
     */
    private class_2248 getTargetBlock(class_2248 currentBlock, class_1792 kit) {
        if (kit == ModItems.IRON_UPGRADE_KIT) {
            if (currentBlock == class_2246.field_10034) return ModBlocks.IRON_CHEST;
            if (currentBlock == class_2246.field_10181) return ModBlocks.IRON_FURNACE;
        } else if (kit == ModItems.GOLD_UPGRADE_KIT) {
            if (currentBlock == ModBlocks.IRON_CHEST) return ModBlocks.GOLD_CHEST;
            if (currentBlock == ModBlocks.IRON_FURNACE) return ModBlocks.GOLD_FURNACE;
        } else if (kit == ModItems.DIAMOND_UPGRADE_KIT) {
            if (currentBlock == ModBlocks.GOLD_CHEST) return ModBlocks.DIAMOND_CHEST;
            if (currentBlock == ModBlocks.GOLD_FURNACE) return ModBlocks.DIAMOND_FURNACE;
        } else if (kit == ModItems.NETHERITE_UPGRADE_KIT) {
            if (currentBlock == ModBlocks.DIAMOND_CHEST) return ModBlocks.NETHERITE_CHEST;
            if (currentBlock == ModBlocks.DIAMOND_FURNACE) return ModBlocks.NETHERITE_FURNACE;
        }
        return null;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        // The tooltip uses the same path-based key scheme as the invalid-block message, with the
        // "item." prefix and ".tooltip" suffix.
        String kitType = class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
        String key = "item.better-furnaces-and-chests." + kitType + ".tooltip";
        textConsumer.accept(class_2561.method_43471(key).method_27692(class_124.field_1080));
    }
}
