// Stand-in for Fabric API's ExtendedScreenHandlerType: a handler type whose client handler is
// built from data the server sends with the screen.
package net.fabricmc.fabric.api.screenhandler.v1;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_3917;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class ExtendedScreenHandlerType<T extends class_1703, D> extends class_3917<T> {
    private final ExtendedFactory<T, D> factory;
    private final class_9139<? super class_9129, D> codec;

    public ExtendedScreenHandlerType(ExtendedFactory<T, D> factory, class_9139<? super class_9129, D> codec) {
        super((syncId, inventory) -> { throw new UnsupportedOperationException("Use create(int, PlayerInventory, D)"); });
        this.factory = factory;
        this.codec = codec;
    }

    public T create(int syncId, class_1661 inventory, D data) { return factory.create(syncId, inventory, data); }

    /**
     * Fabric API names this accessor getPacketCodec().
     */
    public class_9139<? super class_9129, D> codec() { return codec; }

    @FunctionalInterface
    public interface ExtendedFactory<T extends class_1703, D> {
        T create(int syncId, class_1661 inventory, D data);
    }
}
