/*
 * Generates a setter for field_17376 of class_2624. Any class_2624 cast to this interface can then
 * have that class_2561 value written directly.
 */
package com.obtenex.betterfurnacesandchests.mixin;

import net.minecraft.class_2561;
import net.minecraft.class_2624;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2624.class)
public interface LockableContainerBlockEntityAccessor {
    @Accessor("field_17376")
    void bfc$setCustomName(class_2561 customName);
}
