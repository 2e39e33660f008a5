/*
 * Runs a furnace that cooks faster per variant. tick calls the base furnace tick for a class_3218
 * world. Then, while the block is LIT and its ModConfig speed is above 1, it adds extra progress
 * to index 2 of field_17374. The title is the block's translation key, and the screen is a
 * class_3858 over the same property delegate.
 */
package com.obtenex.betterfurnacesandchests.block.entity;

import com.obtenex.betterfurnacesandchests.block.FurnaceBlock;
import com.obtenex.betterfurnacesandchests.config.ModConfig;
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
    public ModFurnaceBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.FURNACE_BLOCK_ENTITY, pos, state, class_3956.field_17546);
    }

    protected class_2561 method_17823() {
        return class_2561.method_43471(this.method_11010().method_26204().method_63499());
    }

    protected class_1703 method_5465(int syncId, class_1661 playerInventory) {
        // The handler shares field_17374, so the progress written to index 2 below is what the
        // screen shows.
        return new class_3858(syncId, playerInventory, this, this.field_17374);
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, ModFurnaceBlockEntity entity) {
        // The base tick runs only for a class_3218 world; the speed-up below checks method_8608
        // separately.
        if (world instanceof class_3218) {
            class_3218 serverWorld = (class_3218)world;
            class_2609.method_31651(serverWorld, pos, state, entity);
        }

        if (!world.method_8608()) {
            // 1.0 means no speed-up, which any block other than the four variants keeps.
            double speedMultiplier = (double)1.0F;
            if (state.method_27852(ModBlocks.IRON_FURNACE)) {
                speedMultiplier = ModConfig.IRON_FURNACE_SPEED;
            } else if (state.method_27852(ModBlocks.GOLD_FURNACE)) {
                speedMultiplier = ModConfig.GOLD_FURNACE_SPEED;
            } else if (state.method_27852(ModBlocks.DIAMOND_FURNACE)) {
                speedMultiplier = ModConfig.DIAMOND_FURNACE_SPEED;
            } else if (state.method_27852(ModBlocks.NETHERITE_FURNACE)) {
                speedMultiplier = ModConfig.NETHERITE_FURNACE_SPEED;
            }

            // Extra cook progress per tick; the fractional part is applied as a chance.
            if (speedMultiplier > (double)1.0F && (Boolean)state.method_11654(FurnaceBlock.LIT)) {
                // Speed 2.5 gives 1.5 extra: one guaranteed tick plus a 50% chance of a second, so
                // 2.5 ticks of progress per tick on average, counting the base tick.
                double extraTicks = speedMultiplier - (double)1.0F;
                int guaranteedTicks = (int)extraTicks;
                double chance = extraTicks - (double)guaranteedTicks;
                int toAdd = guaranteedTicks;
                if (chance > (double)0.0F && world.field_9229.method_43058() < chance) {
                    toAdd++;
                }

                if (toAdd > 0) {
                    int currentCookTime = entity.field_17374.method_17390(2);
                    int totalCookTime = entity.field_17374.method_17390(3);
                    // Only an item already cooking is advanced, meaning progress above 0 and below
                    // the total.
                    if (currentCookTime > 0 && totalCookTime > 0 && currentCookTime < totalCookTime) {
                        // Capped one short of the total, leaving completion to the base tick: 195
                        // of 200 plus 9 becomes 199.
                        int newCookTime = Math.min(totalCookTime - 1, currentCookTime + toAdd);
                        entity.field_17374.method_17391(2, newCookTime);
                    }
                }
            }

        }
    }
}
