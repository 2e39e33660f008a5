// Stand-in for the game's Inventories: stack list helpers and the "Items" save format.
package net.minecraft;

import java.util.List;

public final class class_1262 {
    private class_1262() {}

    public static class_1799 method_5430(List<class_1799> stacks, int slot, int amount) {
        return slot >= 0 && slot < stacks.size() && !stacks.get(slot).method_7960() && amount > 0 ? stacks.get(slot).method_7971(amount) : class_1799.field_8037;
    }

    public static class_1799 method_5428(List<class_1799> stacks, int slot) {
        return slot >= 0 && slot < stacks.size() ? stacks.set(slot, class_1799.field_8037) : class_1799.field_8037;
    }

    /** Writes each non-empty stack with its slot under "Items". */
    public static void method_5426(class_11372 view, class_2371<class_1799> stacks) {
        List<class_2487> items = new java.util.ArrayList<>();
        for (int i = 0; i < stacks.size(); i++) {
            class_1799 stack = stacks.get(i);
            if (stack.method_7960()) continue;
            class_2487 item = new class_2487();
            item.putInt("Slot", i);
            item.putString("id", class_7923.field_41178.method_10221(stack.method_7909()).toString());
            // Only id and count are saved per stack; the game's format also saves the stack's
            // components.
            item.putInt("count", stack.method_7947());
            items.add(item);
        }
        view.nbt().putList("Items", items);
    }

    /** Reads "Items" into the list; slots outside it are skipped. */
    public static void method_5429(class_11368 view, class_2371<class_1799> stacks) {
        for (class_2487 item : view.nbt().getList("Items")) {
            int slot = item.getInt("Slot", -1);
            String[] id = item.getString("id", "minecraft:air").split(":", 2);
            class_1792 type = class_7923.field_41178.method_63535(class_2960.method_60655(id[0], id[1]));
            if (slot >= 0 && slot < stacks.size() && type != null) stacks.set(slot, new class_1799(type, item.getInt("count", 1)));
        }
    }
}
