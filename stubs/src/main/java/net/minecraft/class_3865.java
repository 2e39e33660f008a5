// Stand-in for the game's FurnaceBlock: facing and lit, a ticking furnace entity, contents drop when it goes.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_3865 extends class_2237 {
    public class_3865(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(class_2741.field_12481, class_2350.field_11043).method_11657(class_2741.field_12548, false));
    }

    @Override public MapCodec<? extends class_3865> method_53969() { return method_54094(class_3865::new); }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(class_2741.field_12481, class_2741.field_12548);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) { return method_9564().method_11657(class_2741.field_12481, ctx.method_8042().method_10153()); }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_3866(pos, state); }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        return world instanceof class_3218 server && type == class_2591.FURNACE
                ? (w, pos, s, entity) -> class_2609.method_31651(server, pos, s, (class_2609) entity) : null;
    }

    @Override
    protected void method_66388(class_2680 state, class_3218 world, class_2338 pos, boolean moved) {
        // Only the contents drop here; the game's furnace also releases the experience stored from
        // smelted items when it is removed.
        if (world.method_8321(pos) instanceof class_1263 inventory) class_1264.method_5451(world, pos, inventory);
    }
}
