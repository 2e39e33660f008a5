// Stand-in for the game's DoubleInventory: two inventories under one slot index space.
package net.minecraft;

/**
 * Slot checks (method_5437) are not forwarded here, so the interface default allows every stack,
 * while the game's version asks the half that owns the slot.
 */
public class class_1258 implements class_1263 {
    private final class_1263 field_5769;
    private final class_1263 field_5771;

    public class_1258(class_1263 first, class_1263 second) {
        this.field_5769 = first;
        this.field_5771 = second;
    }

    public boolean method_5405(class_1263 inventory) { return field_5769 == inventory || field_5771 == inventory; }

    @Override public int method_5439() { return field_5769.method_5439() + field_5771.method_5439(); }
    @Override public boolean method_5442() { return field_5769.method_5442() && field_5771.method_5442(); }

    @Override public class_1799 method_5438(int slot) {
        return slot >= field_5769.method_5439() ? field_5771.method_5438(slot - field_5769.method_5439()) : field_5769.method_5438(slot);
    }

    @Override public class_1799 method_5434(int slot, int amount) {
        return slot >= field_5769.method_5439() ? field_5771.method_5434(slot - field_5769.method_5439(), amount) : field_5769.method_5434(slot, amount);
    }

    @Override public class_1799 method_5441(int slot) {
        return slot >= field_5769.method_5439() ? field_5771.method_5441(slot - field_5769.method_5439()) : field_5769.method_5441(slot);
    }

    @Override public void method_5447(int slot, class_1799 stack) {
        if (slot >= field_5769.method_5439()) field_5771.method_5447(slot - field_5769.method_5439(), stack);
        else field_5769.method_5447(slot, stack);
    }

    @Override public int method_5444() { return field_5769.method_5444(); }
    @Override public void method_5431() { field_5769.method_5431(); field_5771.method_5431(); }
    @Override public boolean method_5443(class_1657 player) { return field_5769.method_5443(player) && field_5771.method_5443(player); }
    @Override public void method_5435(class_11565 user) { field_5769.method_5435(user); field_5771.method_5435(user); }
    @Override public void method_5432(class_11565 user) { field_5769.method_5432(user); field_5771.method_5432(user); }
    @Override public void method_5448() { field_5769.method_5448(); field_5771.method_5448(); }
}
