// Stand-in for the game's LockableContainerBlockEntity: a named container whose stacks live in a
// list the subclass holds.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_2624 extends class_2586 implements class_1263, class_1275, class_3908 {
    @Nullable
    private class_2561 field_17376;

    protected class_2624(class_2591<?> type, class_2338 pos, class_2680 state) { super(type, pos, state); }

    protected abstract class_2561 method_17823();
    protected abstract class_1703 method_5465(int syncId, class_1661 playerInventory);
    protected abstract class_2371<class_1799> method_11282();
    protected abstract void method_11281(class_2371<class_1799> inventory);

    @Override
    protected void method_11014(class_11368 view) {
        super.method_11014(view);
        String name = view.nbt().getString("CustomName", null);
        this.field_17376 = name == null ? null : class_2561.method_43470(name);
    }

    @Override
    protected void method_11007(class_11372 view) {
        super.method_11007(view);
        if (field_17376 != null) view.nbt().putString("CustomName", field_17376.getString());
    }

    @Override public class_2561 method_5477() { return field_17376 != null ? field_17376 : method_17823(); }
    @Override public class_2561 method_5476() { return method_5477(); }
    @Override @Nullable public class_2561 method_5797() { return field_17376; }

    /**
     * The menu opens without the lock and spectator checks that the game's container makes first.
     */
    @Override
    @Nullable
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) { return method_5465(syncId, playerInventory); }

    @Override public int method_5439() { return method_11282().size(); }
    @Override public boolean method_5442() { return method_11282().stream().allMatch(class_1799::method_7960); }
    @Override public class_1799 method_5438(int slot) { return method_11282().get(slot); }

    @Override public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = class_1262.method_5430(method_11282(), slot, amount);
        if (!stack.method_7960()) method_5431();
        return stack;
    }

    @Override public class_1799 method_5441(int slot) { return class_1262.method_5428(method_11282(), slot); }

    @Override public void method_5447(int slot, class_1799 stack) {
        method_11282().set(slot, stack);
        method_5431();
    }

    /**
     * This is always true here. The game's container checks that the player is within reach of the
     * block.
     */
    @Override public boolean method_5443(class_1657 player) { return true; }
    @Override public void method_5448() { method_11282().clear(); }
}
