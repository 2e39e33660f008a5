// Stand-in for the game's HopperBlock: faces down (or away from the clicked side), ticks its hopper entity.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2377 extends class_2237 {
    public class_2377(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(class_2741.field_12545, class_2350.field_11033));
    }

    @Override public MapCodec<? extends class_2377> method_53969() { return method_54094(class_2377::new); }

    /**
     * Only the facing property is built here. The game's hopper block also has an enabled
     * property, which redstone power switches off; this stub has no such property.
     */
    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(class_2741.field_12545); }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        class_2350 side = ctx.method_8038().method_10153();
        return method_9564().method_11657(class_2741.field_12545, side.method_10166() == class_2350.class_2351.field_11052 ? class_2350.field_11033 : side);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_2614(pos, state); }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        return !world.method_8608() && type == class_2591.HOPPER ? (w, pos, s, entity) -> class_2614.serverTick(w, pos, s, (class_2614) entity) : null;
    }

    @Override
    protected void method_66388(class_2680 state, class_3218 world, class_2338 pos, boolean moved) {
        if (world.method_8321(pos) instanceof class_1263 inventory) class_1264.method_5451(world, pos, inventory);
    }
}
