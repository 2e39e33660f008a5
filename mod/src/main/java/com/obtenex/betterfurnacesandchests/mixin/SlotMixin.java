/*
 * Makes every class_1735 implement ISlot so callers can reposition a slot after it is built. The
 * setters write the slot's two final coordinate fields.
 */
package com.obtenex.betterfurnacesandchests.mixin;

import com.obtenex.betterfurnacesandchests.util.ISlot;

import net.minecraft.class_1735;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_1735.class)
public abstract class SlotMixin implements ISlot {
    @Shadow @Mutable @Final public int field_7873; // x
    @Shadow @Mutable @Final public int field_7872; // y

    @Override
    public void bfc$setX(int x) {
        this.field_7873 = x;
    }

    @Override
    public void bfc$setY(int y) {
        this.field_7872 = y;
    }
}
