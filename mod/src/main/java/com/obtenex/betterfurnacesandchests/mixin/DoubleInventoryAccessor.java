/*
 * Exposes the two inner inventories of class_1258 so the rename handler can reach the chest block
 * entity behind each half.
 */
package com.obtenex.betterfurnacesandchests.mixin;

import net.minecraft.class_1258;
import net.minecraft.class_1263;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1258.class)
public interface DoubleInventoryAccessor {
    @Accessor("field_5769")
    class_1263 bfc$getFirst();

    @Accessor("field_5771")
    class_1263 bfc$getSecond();
}
