// Stand-in for the game's BlockModelRenderer: draws a model with an entry's matrices into a
// vertex consumer (here: hands the model and a copy of the position matrix to it).
package net.minecraft;

import org.joml.Matrix4f;

public class class_778 {
    public static void method_3367(class_4587.class_4665 entry, class_4588 consumer, class_1087 model,
                                   float red, float green, float blue, int light, int overlay) {
        if (model == null) throw new IllegalStateException("No model to draw (were the models loaded with class_1092.loadModels()?)");
        consumer.drawModel(new class_11659.DrawnModel(model, new Matrix4f(entry.method_23761()), light, overlay, null));
    }
}
