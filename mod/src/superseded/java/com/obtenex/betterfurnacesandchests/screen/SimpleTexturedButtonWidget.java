/*
 * Button drawn only from two textures, switching to the highlighted one whenever method_49606
 * reports true; it has an empty message and a narration supplier that returns its input's value
 * unchanged.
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
    private final class_2960 texture;
    private final class_2960 highlightedTexture;

    public SimpleTexturedButtonWidget(int x, int y, int width, int height, class_2960 texture, class_2960 highlightedTexture, class_4185.class_4241 onPress) {
        super(x, y, width, height, class_5244.field_39003, onPress, s -> s.get());
        this.texture = texture;
        this.highlightedTexture = highlightedTexture;
    }

    /**
     * Texture size equals the widget size, so each image is drawn whole, at 1:1, over the button
     * bounds.
     */
    public void method_75752(class_332 context, int mouseX, int mouseY, float delta) {
        class_2960 textureToUse = this.method_49606() ? this.highlightedTexture : this.texture;

        context.method_25290(
                class_10799.field_56883,
                textureToUse,
                this.method_46426(),
                this.method_46427(),
                0.0F,
                0.0F,
                this.field_22758,
                this.field_22759,
                this.field_22758,
                this.field_22759
        );
    }
}
