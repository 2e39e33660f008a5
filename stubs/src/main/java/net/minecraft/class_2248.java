// Stand-in for the game's Block: its state manager and default state, name, drops and the
// public hooks the game calls on placing, breaking and display.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_2248 extends class_4970 implements class_1935 {
    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        this.field_10647 = builder.build();
        method_9590(field_10647.method_11664());
    }

    public MapCodec<? extends class_2248> method_53969() { return method_54094(class_2248::new); }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {}

    protected final void method_9590(class_2680 state) { this.defaultState = state; }

    public final class_2680 method_9564() { return defaultState; }

    public static class_265 method_9541(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new class_265(minX / 16, minY / 16, minZ / 16, maxX / 16, maxY / 16, maxZ / 16);
    }

    /** Drops a stack as an item entity, on the server only. */
    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
        // The doTileDrops game rule is not checked and no item entity is made here, unlike the
        // game.
        if (!world.method_8608() && !stack.method_7960()) world.spawnItem(pos, stack);
    }

    public String method_63499() {
        class_2960 id = settings.key != null ? settings.key.value() : class_7923.field_41175.method_10221(this);
        return "block." + id.method_12836() + "." + id.method_12832();
    }

    public class_5250 method_9518() { return class_2561.method_43471(method_63499()); }

    @Nullable
    public class_2680 method_9605(class_1750 ctx) { return method_9564(); }

    /** The game's default drop: the block's own item. */
    public void method_9556(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, @Nullable class_2586 blockEntity, class_1799 stack) {
        // No loot table is read, and the game's afterBreak also counts the mined stat and adds
        // exhaustion.
        method_9577(world, pos, new class_1799(this));
    }

    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {}

    @Override
    public class_1792 method_8389() { return class_1792.field_8003.getOrDefault(this, class_1802.field_8162); }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return "Block{" + id + "}";
    }
}
