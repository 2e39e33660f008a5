// Stand-in for the game's ItemScatterer: drops stacks as item entities, splitting each stack
// until it is used up, as the game does.
package net.minecraft;

import java.util.List;

public final class class_1264 {
    private class_1264() {}

    public static void method_5451(class_1937 world, class_2338 pos, class_1263 inventory) {
        for (int i = 0; i < inventory.method_5439(); i++) spawn(world, pos, inventory.method_5438(i));
    }

    public static void method_17349(class_1937 world, class_2338 pos, List<class_1799> stacks) {
        stacks.forEach(stack -> spawn(world, pos, stack));
    }

    private static void spawn(class_1937 world, class_2338 pos, class_1799 stack) {
        while (!stack.method_7960()) world.spawnItem(pos, stack.method_7971(10 + world.field_9229.method_43048(21)));
    }
}
