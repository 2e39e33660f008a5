// Stand-in for the game's BlockEntityRendererFactory: makes a block entity renderer from a context.
package net.minecraft;

@FunctionalInterface
public interface class_5614<T extends class_2586, S extends class_11954> {
    class_827<T, S> create(class_5615 context);

    /** Context: what the game hands a new renderer (here only the block render manager). */
    record class_5615(class_776 comp_4535) {}
}
