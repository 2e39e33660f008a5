// Stand-in for the game's BlockEntityRenderer: makes a render state, fills it from the block
// entity, then draws from the state alone into a render command queue.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_827<T extends class_2586, S extends class_11954> {
    /** Creates an empty render state. */
    S method_74335();

    /** Fills the state from the block entity; the default fills the base state's fields. */
    default void method_74331(T entity, S state, float tickDelta, class_243 cameraPos, @Nullable class_11683.class_11792 crumblingOverlay) {
        state.pos = entity.method_11016();
        state.type = entity.getType();
        state.blockState = entity.method_11010();
        state.lightmapCoordinates = entity.method_10997() != null
                ? class_761.method_23794(entity.method_10997(), entity.method_11016())
                : class_761.FULL_BRIGHT;
        state.field_62677 = crumblingOverlay;
    }

    /** Renders the state: submits what is drawn to the queue. */
    void method_3569(S state, class_4587 matrices, class_11659 queue, class_12075 cameraState);
}
