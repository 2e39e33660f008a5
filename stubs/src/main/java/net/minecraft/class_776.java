// Stand-in for the game's BlockRenderManager: handed to block entity renderers; does nothing here.
package net.minecraft;

public class class_776 {
    public class_776() {}
}
