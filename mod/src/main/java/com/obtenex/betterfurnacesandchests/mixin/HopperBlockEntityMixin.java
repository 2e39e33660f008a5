/*
 * Changes what hoppers get for a position that holds one of the mod's chests. After method_11250
 * returns, a CustomChestBlockEntity result is swapped for what CustomChestBlock.getInventory
 * returns for that block state and position, with its last flag set to true. The hopper then works
 * on that inventory instead of the block entity alone.
 */
package com.obtenex.betterfurnacesandchests.mixin;

import com.obtenex.betterfurnacesandchests.block.CustomChestBlock;
import com.obtenex.betterfurnacesandchests.block.entity.CustomChestBlockEntity;

import net.minecraft.class_1263;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2614;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2614.class)
public class HopperBlockEntityMixin {

    @Inject(
            method = "method_11250(Lnet/minecraft/class_1937;Lnet/minecraft/class_2338;)Lnet/minecraft/class_1263;",
            at = @At("RETURN"),
            cancellable = true
    )
    private static void bfc$getCustomChestInventory(class_1937 world, class_2338 pos, CallbackInfoReturnable<class_1263> cir) {
        class_1263 inventory = cir.getReturnValue();
        // Only the mod's chest entities are touched; every other return value, including null,
        // passes through unchanged.
        if (inventory instanceof CustomChestBlockEntity) {
            class_2680 state = world.method_8320(pos);
            class_2248 block = state.method_26204();
            // The block is checked as well, so if the entity sits under some other block, the
            // original result stays.
            if (block instanceof CustomChestBlock customChestBlock) {
                cir.setReturnValue(CustomChestBlock.getInventory(customChestBlock, state, world, pos, true));
            }
        }
    }

}
