/*
 * Speeds up a furnace block entity's cooking beyond its parent's pace, by tier. tick runs the
 * parent's static tick first. It then picks a speed multiplier from ModServerConfig according to
 * which of the four furnace blocks the state is, and pushes the cook progress in field_17374
 * further forward. That same field_17374 is handed to the menu built in method_5465, and the
 * upgrade kit sets the upgrading flag before it empties this furnace.
 */
package com.obtenex.betterfurnacesandchests.block.entity;

import com.obtenex.betterfurnacesandchests.block.FurnaceBlock;
import com.obtenex.betterfurnacesandchests.config.ModServerConfig;
import com.obtenex.betterfurnacesandchests.init.ModBlockEntities;
import com.obtenex.betterfurnacesandchests.init.ModBlocks;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2609;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3858;
import net.minecraft.class_3956;

public class ModFurnaceBlockEntity extends class_2609 {
    private boolean upgrading = false;

    public ModFurnaceBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.FURNACE_BLOCK_ENTITY, pos, state, class_3956.field_17546);
    }

    @Override
    protected class_2561 method_17823() {
        // The title is a translatable text keyed from this entity's own block, so each tier block
        // yields its own name.
        return class_2561.method_43471(method_11010().method_26204().method_63499());
    }

    @Override
    protected class_1703 method_5465(int syncId, class_1661 playerInventory) {
        return new class_3858(syncId, playerInventory, this, field_17374);
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, ModFurnaceBlockEntity blockEntity) {
        if (world instanceof class_3218 serverWorld) {
            class_2609.method_31651(serverWorld, pos, state, blockEntity);
        }

        // Code below runs only where method_8608 is false, so the extra progress is applied once,
        // not also on the other side.
        if (world.method_8608()) return;

        // Blocks outside the four tiers keep 1.0 and get no boost, and a configured value at or
        // below 1.0 never slows cooking.
        double speedMultiplier = 1.0;

        if (state.method_27852(ModBlocks.IRON_FURNACE)) speedMultiplier = ModServerConfig.IRON_FURNACE_SPEED;
        else if (state.method_27852(ModBlocks.GOLD_FURNACE)) speedMultiplier = ModServerConfig.GOLD_FURNACE_SPEED;
        else if (state.method_27852(ModBlocks.DIAMOND_FURNACE)) speedMultiplier = ModServerConfig.DIAMOND_FURNACE_SPEED;
        else if (state.method_27852(ModBlocks.NETHERITE_FURNACE)) speedMultiplier = ModServerConfig.NETHERITE_FURNACE_SPEED;

        if (speedMultiplier > 1.0 && state.method_11654(FurnaceBlock.LIT)) {
            // The vanilla tick above already advances cooking by 1.
            // We want to add (speedMultiplier - 1.0) more ticks.

            double extraTicks = speedMultiplier - 1.0;
            // Example: a multiplier of 2.5 gives 1.5 extra ticks, so 1 is always added and a
            // second with chance 0.5, for 2.5 ticks of progress per game tick on average.
            int guaranteedTicks = (int) extraTicks;
            double chance = extraTicks - guaranteedTicks;

            int toAdd = guaranteedTicks;
            if (chance > 0 && world.field_9229.method_43058() < chance) {
                toAdd++;
            }

            if (toAdd > 0) {
                int currentCookTime = blockEntity.field_17374.method_17390(2);
                int totalCookTime = blockEntity.field_17374.method_17390(3);
                // Only an item already cooking and not yet finished is boosted, and the result is
                // capped one below the total: at 198 of 200, adding 2 gives 199, which leaves the
                // finishing step to the parent tick.
                if (currentCookTime > 0 && totalCookTime > 0 && currentCookTime < totalCookTime) {
                    blockEntity.field_17374.method_17391(2, Math.min(totalCookTime - 1, currentCookTime + toAdd));
                }
            }
        }
    }

    public boolean isUpgrading() {
        return upgrading;
    }

    public void setUpgrading(boolean upgrading) {
        this.upgrading = upgrading;
    }
}
