// Stand-in for the game's HopperBlockEntity: five slots; on its cooldown it pushes one item into
// the inventory it faces and pulls one from the inventory above, finding both through
// method_11250 and keeping to the sided inventory rules.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_2614 extends class_2621 {
    private class_2371<class_1799> inventory = class_2371.method_10213(5, class_1799.field_8037);
    private int cooldown;

    public class_2614(class_2338 pos, class_2680 state) { super(class_2591.HOPPER, pos, state); }

    public static void serverTick(class_1937 world, class_2338 pos, class_2680 state, class_2614 hopper) {
        // The game also skips the transfer while redstone has disabled the hopper; this stub never
        // does.
        if (--hopper.cooldown > 0) return;
        hopper.cooldown = 0;
        boolean moved = insert(world, pos, state, hopper);
        moved |= extract(world, pos, hopper);
        if (moved) {
            hopper.cooldown = 8;
            hopper.method_5431();
        }
    }

    /**
     * Only a block entity that is an inventory is found here. The game also finds inventory blocks
     * such as composters, joins double chests and finds inventory entities such as chest
     * minecarts.
     */
    @Nullable
    public static class_1263 method_11250(class_1937 world, class_2338 pos) {
        return world.method_8321(pos) instanceof class_1263 inventory ? inventory : null;
    }

    private static boolean insert(class_1937 world, class_2338 pos, class_2680 state, class_2614 hopper) {
        class_2350 facing = state.method_11654(class_2741.field_12545);
        class_1263 target = method_11250(world, pos.method_10093(facing));
        if (target == null) return false;
        for (int i = 0; i < hopper.method_5439(); i++) {
            if (hopper.method_5438(i).method_7960()) continue;
            class_1799 before = hopper.method_5438(i).method_7972();
            class_1799 left = transfer(target, hopper.method_5434(i, 1), facing.method_10153());
            if (left.method_7960()) {
                target.method_5431();
                return true;
            }
            hopper.method_5447(i, before);
        }
        return false;
    }

    private static boolean extract(class_1937 world, class_2338 pos, class_2614 hopper) {
        // Only an inventory above is pulled from. The game's hopper also picks up item entities
        // lying on or above it.
        class_1263 source = method_11250(world, pos.method_10093(class_2350.field_11036));
        if (source == null) return false;
        for (int slot : slots(source, class_2350.field_11033)) {
            class_1799 stack = source.method_5438(slot);
            if (stack.method_7960() || source instanceof class_1278 sided && !sided.method_5493(slot, stack, class_2350.field_11033)) continue;
            class_1799 before = stack.method_7972();
            class_1799 left = transfer(hopper, source.method_5434(slot, 1), null);
            if (left.method_7960()) {
                source.method_5431();
                return true;
            }
            source.method_5447(slot, before);
        }
        return false;
    }

    private static int[] slots(class_1263 inventory, class_2350 side) {
        if (inventory instanceof class_1278 sided) return sided.method_5494(side);
        return java.util.stream.IntStream.range(0, inventory.method_5439()).toArray();
    }

    private static class_1799 transfer(class_1263 to, class_1799 stack, @Nullable class_2350 side) {
        for (int slot : side == null ? slots(to, class_2350.field_11036) : slots(to, side)) {
            if (stack.method_7960()) break;
            if (!to.method_5437(slot, stack) || to instanceof class_1278 sided && !sided.method_5492(slot, stack, side)) continue;
            class_1799 existing = to.method_5438(slot);
            if (existing.method_7960()) {
                to.method_5447(slot, stack);
                stack = class_1799.field_8037;
            } else if (class_1799.method_31577(existing, stack)) {
                int moved = Math.min(stack.method_7947(), stack.method_7914() - existing.method_7947());
                stack.method_7934(moved);
                existing.method_7933(moved);
            }
        }
        return stack;
    }

    @Override protected class_2561 method_17823() { return class_2561.method_43471("container.hopper"); }
    @Override protected class_1703 method_5465(int syncId, class_1661 playerInventory) { return null; }
    @Override protected class_2371<class_1799> method_11282() { return inventory; }
    @Override protected void method_11281(class_2371<class_1799> inventory) { this.inventory = inventory; }
}
