/*
 * Renders a button with no text label as a single texture sized to the widget, switching to a
 * second texture while method_49606 is true. The normal texture can be swapped through setTexture,
 * while the highlighted one is fixed at construction.
 */
package com.obtenex.betterfurnacesandchests.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class SimpleTexturedButtonWidget extends class_4185 {
    private class_2960 texture;
    private final class_2960 highlightedTexture;

    public SimpleTexturedButtonWidget(int x, int y, int width, int height, class_2960 texture, class_2960 highlightedTexture, class_4185.class_4241 onPress) {
        super(x, y, width, height, class_5244.field_39003, onPress, s -> s.get());
        this.texture = texture;
        this.highlightedTexture = highlightedTexture;
    }

    /**
     * Replaces only the normal texture, so the fixed highlighted texture still shows while
     * method_49606 is true.
     */
    public void setTexture(class_2960 texture) {
        this.texture = texture;
    }

    @Override
    public void method_75752(class_332 context, int mouseX, int mouseY, float delta) {
        class_2960 textureToUse = method_49606() ? highlightedTexture : texture;
        
        // Region size and texture size are both the widget's width and height, so the whole
        // texture is drawn once at the widget's size, starting from u = v = 0.
        context.method_25290(
            class_10799.field_56883,
            textureToUse,
            method_46426(),
            method_46427(),
            0.0F,
            0.0F,
            this.field_22758,
            this.field_22759,
            this.field_22758,
            this.field_22759
        );
    }
}
