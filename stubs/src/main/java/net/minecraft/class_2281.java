// Stand-in for the game's ChestBlock: a single chest facing the placer, whose contents drop when it goes.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2281 extends class_2237 {
    public class_2281(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(class_2741.field_12481, class_2350.field_11043));
    }

    @Override public MapCodec<? extends class_2281> method_53969() { return method_54094(class_2281::new); }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(class_2741.field_12481, class_2741.field_12506, class_2741.field_12508);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // Never joins a neighbouring chest into a double chest, as the game's placement can.
        return method_9564().method_11657(class_2741.field_12481, ctx.method_8042().method_10153())
                .method_11657(class_2741.field_12508, ctx.method_8045().method_8316(ctx.method_8037()).method_15772() == class_3612.field_15910);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_2595(pos, state); }

    @Override
    protected void method_66388(class_2680 state, class_3218 world, class_2338 pos, boolean moved) {
        if (world.method_8321(pos) instanceof class_1263 inventory) class_1264.method_5451(world, pos, inventory);
    }
}
