/*
 * Makes the furnace block entity hooked here use several input items and give a multiplied result
 * when the block is one of the mod's furnaces. At the head of method_31651 the ticking block's
 * state is stored in a per-thread slot. The static hooks on method_11192 and method_11203 read it
 * back, because their own parameters carry no block state. Both hooks look up consumption and
 * multiplier by block identity through bfc$getConsumption and bfc$getMultiplier, which read
 * ModServerConfig. They fall back to 1 for any other block or when no state was stored, and
 * method_11203 is replaced outright whenever a recipe is present.
 */
package com.obtenex.betterfurnacesandchests.mixin;

import com.obtenex.betterfurnacesandchests.config.ModServerConfig;
import com.obtenex.betterfurnacesandchests.init.ModBlocks;

import net.minecraft.class_1799;
import net.minecraft.class_1874;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2609;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_5455;
import net.minecraft.class_8786;
import net.minecraft.class_9696;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2609.class)
public abstract class AbstractFurnaceBlockEntityMixin {

    // Block state of the furnace currently being ticked, read by the static recipe hooks below
    @Unique
    private static final ThreadLocal<class_2680> bfc$currentBlockState = new ThreadLocal<>();

    /**
     * Runs before anything else in method_31651, so the state is in place when the recipe hooks
     * are called later in the same tick on the same thread.
     */
    @Inject(method = "method_31651", at = @At("HEAD"))
    private static void bfc$captureState(class_3218 world, class_2338 pos, class_2680 state, class_2609 blockEntity, CallbackInfo ci) {
        bfc$currentBlockState.set(state);
    }

    @Inject(method = "method_11192", at = @At("HEAD"), cancellable = true)
    private static void bfc$canAcceptRecipeOutput(class_5455 registryManager, @Nullable class_8786<? extends class_1874> recipe,
                                                 class_9696 input, class_2371<class_1799> slots, int maxCount, CallbackInfoReturnable<Boolean> cir) {
        if (recipe != null) {
            class_2680 state = bfc$currentBlockState.get();
            // A missing state counts as a consumption of 1, so the input check below is skipped.
            int consumption = state != null ? bfc$getConsumption(state) : 1;
            
            if (consumption > 1) {
                class_1799 inputStack = slots.get(0);
                // Example: a consumption of 3 with 2 items in slot 0 refuses. The method keeps
                // running afterwards but can only set false again, never true.
                if (inputStack.method_7947() < consumption) {
                    cir.setReturnValue(false);
                }
            }

            // The output slot must also take the whole multiplied result, e.g. 63 ingots with a
            // multiplier of 2 refuse; the vanilla check only makes room for one result.
            int multiplier = state != null ? bfc$getMultiplier(state) : 1;
            class_1799 resultStack = recipe.comp_1933().method_59998(input, registryManager);
            // Example: 60 in slot 2, a result count of 1, a multiplier of 4 and a max of 64 give
            // 60 + 4 = 64, which passes, while 61 would make 65 and refuse.
            if (slots.get(2).method_7947() + resultStack.method_7947() * multiplier > Math.min(maxCount, resultStack.method_7914())) {
                cir.setReturnValue(false);
            }
        }
    }

    @Inject(method = "method_11203", at = @At("HEAD"), cancellable = true)
    private static void bfc$craftRecipe(class_5455 registryManager, @Nullable class_8786<? extends class_1874> recipe,
                                       class_9696 input, class_2371<class_1799> slots, int maxCount, CallbackInfoReturnable<Boolean> cir) {
        if (recipe != null) {
            class_2680 state = bfc$currentBlockState.get();
            int consumption = state != null ? bfc$getConsumption(state) : 1;
            int multiplier = state != null ? bfc$getMultiplier(state) : 1;
            
            class_1799 inputStack = slots.get(0);
            class_1799 resultStack = recipe.comp_1933().method_59998(input, registryManager);
            class_1799 outputStack = slots.get(2);
            
            // Example: a result count of 1, a multiplier of 3 and a consumption of 2 mean slot 2
            // grows by 3 and slot 0 shrinks by 2 for each craft.
            int produceCount = resultStack.method_7947() * multiplier;
            
            if (outputStack.method_7960()) {
                slots.set(2, resultStack.method_46651(produceCount));
            } else if (outputStack.method_31574(resultStack.method_7909())) {
                outputStack.method_7933(produceCount);
            }
            
            inputStack.method_7934(consumption);
            // Setting a return value cancels the original method, so the single-item vanilla craft
            // never runs after this one.
            cir.setReturnValue(true);
        }
    }

    /**
     * Blocks are checked in a fixed order and the first match wins; any other block gives 1, which
     * leaves the vanilla consumption unchanged.
     */
    @Unique
    private static int bfc$getConsumption(class_2680 state) {
        if (state.method_27852(ModBlocks.IRON_FURNACE)) return ModServerConfig.IRON_FURNACE_ITEMS_CONSUMED;
        if (state.method_27852(ModBlocks.GOLD_FURNACE)) return ModServerConfig.GOLD_FURNACE_ITEMS_CONSUMED;
        if (state.method_27852(ModBlocks.DIAMOND_FURNACE)) return ModServerConfig.DIAMOND_FURNACE_ITEMS_CONSUMED;
        if (state.method_27852(ModBlocks.NETHERITE_FURNACE)) return ModServerConfig.NETHERITE_FURNACE_ITEMS_CONSUMED;
        return 1;
    }

    /**
     * Same lookup order as bfc$getConsumption; a multiplier of 1 keeps the recipe's own result
     * count.
     */
    @Unique
    private static int bfc$getMultiplier(class_2680 state) {
        if (state.method_27852(ModBlocks.IRON_FURNACE)) return ModServerConfig.IRON_FURNACE_OUTPUT_MULTIPLIER;
        if (state.method_27852(ModBlocks.GOLD_FURNACE)) return ModServerConfig.GOLD_FURNACE_OUTPUT_MULTIPLIER;
        if (state.method_27852(ModBlocks.DIAMOND_FURNACE)) return ModServerConfig.DIAMOND_FURNACE_OUTPUT_MULTIPLIER;
        if (state.method_27852(ModBlocks.NETHERITE_FURNACE)) return ModServerConfig.NETHERITE_FURNACE_OUTPUT_MULTIPLIER;
        return 1;
    }

}
