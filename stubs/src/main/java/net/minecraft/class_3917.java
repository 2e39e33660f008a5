// Stand-in for the game's ScreenHandlerType: builds the client's handler when a screen opens.
package net.minecraft;

public class class_3917<T extends class_1703> {
    public static final class_3917<class_3858> FURNACE = new class_3917<>((syncId, inventory) -> new class_3858(syncId, inventory, new class_1277(3), new class_3919(4)));
    private final Factory<T> factory;

    public class_3917(Factory<T> factory) { this.factory = factory; }

    public T create(int syncId, class_1661 playerInventory) { return factory.create(syncId, playerInventory); }

    @FunctionalInterface
    public interface Factory<T extends class_1703> {
        T create(int syncId, class_1661 playerInventory);
    }
}
