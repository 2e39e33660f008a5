// Stand-in for the game's ServerPlayerEntity: opens screens through its connection.
package net.minecraft;

import java.util.OptionalInt;

public class class_3222 extends class_1657 {
    public class_3244 networkHandler;
    private int screenHandlerSyncId;

    public class_3222(class_3218 world) { super(world); }

    @Override
    public OptionalInt method_17355(class_3908 factory) {
        if (field_7512 != field_7498) method_7346();
        screenHandlerSyncId = screenHandlerSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(screenHandlerSyncId, method_31548(), this);
        if (handler == null) return OptionalInt.empty();
        // Unlike the game, no sync listener is attached; the connection copies the handler across
        // instead.
        field_7512 = handler;
        networkHandler.openScreen(handler, factory);
        return OptionalInt.of(screenHandlerSyncId);
    }

    /** Closes the open screen on both sides. */
    public void method_7346() {
        onHandledScreenClosed();
        networkHandler.closeClientScreen();
    }

    public void onHandledScreenClosed() {
        field_7512.method_7595(this);
        field_7512 = field_7498;
    }
}
