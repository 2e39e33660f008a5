// Stand-in for the game's OverlayVertexConsumer: passes what is drawn on to the wrapped consumer,
// marked with the entry the overlay texture is laid out from.
package net.minecraft;

import org.joml.Matrix4f;

public class class_4583 implements class_4588 {
    private final class_4588 delegate;
    private final Matrix4f textureBase;
    private final float textureScale;

    public class_4583(class_4588 delegate, class_4587.class_4665 textureEntry, float textureScale) {
        this.delegate = delegate;
        this.textureBase = new Matrix4f(textureEntry.method_23761());
        this.textureScale = textureScale;
    }

    public float textureScale() { return textureScale; }

    @Override
    public void drawModel(class_11659.DrawnModel model) { delegate.drawModel(model.withOverlay(textureBase)); }
}
