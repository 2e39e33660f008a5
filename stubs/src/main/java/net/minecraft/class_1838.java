// Stand-in for the game's ItemUsageContext: who used which stack on which block face.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1838 {
    private final class_1937 world;
    @Nullable private final class_1657 player;
    private final class_1799 stack;
    private final class_3965 hit;

    /**
     * No hand is taken, unlike the game's constructor, which also takes the hand that holds the
     * stack.
     */
    public class_1838(class_1937 world, @Nullable class_1657 player, class_1799 stack, class_3965 hit) {
        this.world = world;
        this.player = player;
        this.stack = stack;
        this.hit = hit;
    }

    public class_1937 method_8045() { return world; }
    @Nullable public class_1657 method_8036() { return player; }
    public class_1799 method_8041() { return stack; }
    public class_2338 method_8037() { return hit.pos(); }
    public class_2350 method_8038() { return hit.side(); }
    public class_2350 method_8042() { return player == null ? class_2350.field_11043 : player.facing; }
    public boolean method_8046() { return player != null && player.sneaking; }
}
