// Stand-in for the game's VertexConsumer: here it takes whole models drawn through class_778
// instead of vertices.
package net.minecraft;

@FunctionalInterface
public interface class_4588 {
    void drawModel(class_11659.DrawnModel model);
}
