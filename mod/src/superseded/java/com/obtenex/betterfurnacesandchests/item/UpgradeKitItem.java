/*
 * Item that, used on a block, replaces it with the next-tier ModBlocks block when the kit matches
 * it, keeping its block entity data and its facing, lit, chest-type and waterlogged properties.
 * getTargetBlock maps the pair of current block and kit to a new block, or to null. On null,
 * method_7884 sends a red translated message from the server. Otherwise the server swaps the block
 * and consumes a kit, while the client only spawns particles. Both sides compute the same target,
 * so the client effect appears only when the server would also upgrade.
 */
package com.obtenex.betterfurnacesandchests.item;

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
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2745;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_8942;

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

        class_2248 targetBlock = getTargetBlock(state.method_26204(), stack.method_7909());

        // The message key comes from the kit's registry path: a kit with path p gives
        // message.better-furnaces-and-chests.p.invalid_block. It is sent only from the server, so
        // the player gets it once.
        if (targetBlock == null) {
            if (!world.method_8608() && player != null) {
                String kitType = class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
                String key = "message.better-furnaces-and-chests." + kitType + ".invalid_block";
                player.method_7353(class_2561.method_43471(key).method_27692(class_124.field_1061), true);
            }
            return class_1269.field_5811;
        }

        if (!world.method_8608()) {
            class_2586 oldBe = world.method_8321(pos);
            class_2487 nbt = null;
            // Takes a snapshot of the old block entity's data before anything changes. If there is
            // no block entity, nbt stays null and the restore step below is skipped.
            if (oldBe != null) {
                class_7225.class_7874 registries = world.method_30349();
                nbt = oldBe.method_38244(registries);
            }

            // Carry over the relevant block state properties to the upgraded block
            class_2350 facing = state.method_28498(class_2741.field_12481) ? state.method_11654(class_2741.field_12481) : class_2350.field_11043;
            boolean lit = state.method_28498(class_2741.field_12548) && state.method_11654(class_2741.field_12548);
            // Missing properties fall back to field_11043 facing, unlit, field_12569 chest type
            // and not waterlogged, so a source block without them still yields values.
            class_2745 chestType = state.method_28498(class_2741.field_12506) ? state.method_11654(class_2741.field_12506) : class_2745.field_12569;
            boolean waterlogged = state.method_28498(class_2741.field_12508) && state.method_11654(class_2741.field_12508);

            // Each property is applied only if the new block declares it, because setting an
            // undeclared property on a state throws.
            class_2680 newState = targetBlock.method_9564();
            if (newState.method_28498(class_2741.field_12481)) newState = newState.method_11657(class_2741.field_12481, facing);
            if (newState.method_28498(class_2741.field_12548)) newState = newState.method_11657(class_2741.field_12548, lit);
            if (newState.method_28498(class_2741.field_12506)) newState = newState.method_11657(class_2741.field_12506, chestType);
            if (newState.method_28498(class_2741.field_12508)) newState = newState.method_11657(class_2741.field_12508, waterlogged);

            // Clear the old inventory so its contents are not dropped when the block is replaced
            if (oldBe instanceof class_1263 inventory) {
                inventory.method_5448();
            }

            world.method_8544(pos);
            world.method_8501(pos, newState);

            // Restores only when a snapshot exists and the newly placed block has its own block
            // entity. method_5431 then marks the loaded data as changed.
            if (nbt != null) {
                class_2586 newBe = world.method_8321(pos);
                if (newBe != null) {
                    class_7225.class_7874 registries = world.method_30349();
                    // The snapshot is read through a registry-aware view so that item data inside
                    // it can be resolved.
                    newBe.method_58690(class_11352.method_71417(class_8942.field_60348, registries, nbt));
                    newBe.method_5431();
                }
            }

            world.method_8396(null, pos, class_3417.field_14718, class_3419.field_15245, 1.0f, 1.0f);
            // One kit is used per upgrade. None is taken when there is no player or when
            // method_68878 is true for the player.
            if (player != null && !player.method_68878()) stack.method_7934(1);
        } else {
            class_2680 targetState = targetBlock.method_9564();
            for (int i = 0; i < 20; i++) {
                world.method_8406(new class_2388(class_2398.field_11217, targetState), pos.method_10263() + 0.5 + (world.field_9229.method_43058() - 0.5), pos.method_10264() + 0.5 + (world.field_9229.method_43058() - 0.5), pos.method_10260() + 0.5 + (world.field_9229.method_43058() - 0.5), 0.0, 0.0, 0.0);
                world.method_8406(class_2398.field_11211, pos.method_10263() + 0.5 + (world.field_9229.method_43058() - 0.5), pos.method_10264() + 0.5 + (world.field_9229.method_43058() - 0.5), pos.method_10260() + 0.5 + (world.field_9229.method_43058() - 0.5), 0.0, 0.0, 0.0);
            }
        }

        return class_1269.field_5812;
    }

    /**
     * Each kit raises exactly one tier: iron from field_10034 or field_10181, gold from iron,
     * diamond from gold, netherite from diamond. Any other pair, including one that skips a tier,
     * returns null.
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
        textConsumer.accept(class_2561.method_43471("item.better-furnaces-and-chests.upgrade_kit.tooltip").method_27692(class_124.field_1080));
    }
}
