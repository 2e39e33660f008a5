// Stand-in for the game's BlockEntity: position, cached state, world, saving and loading.
package net.minecraft;

public abstract class class_2586 {
    private final class_2591<?> type;
    private final class_2338 pos;
    private class_2680 cachedState;
    private class_1937 world;
    protected boolean field_11865;
    private boolean dirty;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.pos = pos;
        this.cachedState = state;
    }

    public class_2591<?> getType() { return type; }
    public class_1937 method_10997() { return world; }
    public class_2338 method_11016() { return pos; }
    public class_2680 method_11010() { return cachedState; }

    public void setWorld(class_1937 world) { this.world = world; }
    public void setCachedState(class_2680 state) { this.cachedState = state; }
    public void markRemoved() { this.field_11865 = true; }
    public boolean isRemoved() { return field_11865; }

    /**
     * This stub only sets a flag. The game's version also marks the chunk for saving and updates
     * neighbouring comparators.
     */
    public void method_5431() { dirty = true; }
    public boolean isDirty() { return dirty; }

    public boolean method_11004(int type, int data) { return false; }

    protected void method_11014(class_11368 view) {}

    protected void method_11007(class_11372 view) {}

    public final void method_58690(class_11368 view) { method_11014(view); }

    /** The saved form with the type id and position, as the game writes it to the chunk. */
    public final class_2487 method_38244(class_7225.class_7874 registries) {
        class_11362 view = new class_11362(new class_2487());
        method_11007(view);
        class_2487 nbt = view.nbt();
        nbt.putString("id", class_7923.field_41181.method_10221(type).toString());
        nbt.putInt("x", pos.method_10263());
        nbt.putInt("y", pos.method_10264());
        nbt.putInt("z", pos.method_10260());
        return nbt;
    }
}
