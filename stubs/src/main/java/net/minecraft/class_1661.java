// Stand-in for the game's PlayerInventory: 36 slots, 0 to 8 the hotbar.
package net.minecraft;

public class class_1661 implements class_1263 {
    public final class_1657 field_7546;
    private final class_2371<class_1799> main = class_2371.method_10213(36, class_1799.field_8037);
    public int selectedSlot;

    public class_1661(class_1657 player) { this.field_7546 = player; }

    public class_1799 method_7391() { return main.get(selectedSlot); }

    /** Puts the stack into matching slots, then empty ones; what does not fit stays in it. */
    public boolean method_7394(class_1799 stack) {
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int i = 0; i < main.size() && !stack.method_7960(); i++) {
                class_1799 here = main.get(i);
                if (pass == 0 && !here.method_7960() && class_1799.method_31577(here, stack)) {
                    int moved = Math.min(stack.method_7947(), here.method_7914() - here.method_7947());
                    here.method_7933(moved);
                    stack.method_7934(moved);
                } else if (pass == 1 && here.method_7960()) {
                    // The whole rest goes into one empty slot, even past its stack limit; the game
                    // caps each slot at that limit.
                    main.set(i, stack.method_7971(stack.method_7947()));
                }
            }
        }
        return stack.method_7960();
    }

    public void method_7398(class_1799 stack) {
        // Leftovers are spawned at the origin here; the game drops them at the player.
        if (!method_7394(stack)) field_7546.world().spawnItem(new class_2338(0, 0, 0), stack);
    }

    @Override public int method_5439() { return main.size(); }
    @Override public boolean method_5442() { return main.stream().allMatch(class_1799::method_7960); }
    @Override public class_1799 method_5438(int slot) { return main.get(slot); }
    @Override public class_1799 method_5434(int slot, int amount) { return class_1262.method_5430(main, slot, amount); }
    @Override public class_1799 method_5441(int slot) { return class_1262.method_5428(main, slot); }
    @Override public void method_5447(int slot, class_1799 stack) { main.set(slot, stack); }
    @Override public void method_5431() {}
    @Override public boolean method_5443(class_1657 player) { return true; }
    @Override public void method_5448() { main.clear(); }
}
