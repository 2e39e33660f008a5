// Stand-in for the game's Blocks: the vanilla blocks the mod names or its jobs need.
package net.minecraft;

import java.util.function.Function;

public final class class_2246 {
    private class_2246() {}

    public static final class_2248 field_10124 = register("air", class_2248::new, 0.0F);
    public static final class_2248 field_10340 = register("stone", class_2248::new, 1.5F);
    public static final class_2248 field_10382 = register("water", WaterBlock::new, 100.0F);
    public static final class_2248 field_10034 = register("chest", class_2281::new, 2.5F);
    public static final class_2248 field_10181 = register("furnace", class_3865::new, 3.5F);
    public static final class_2248 field_10312 = register("hopper", class_2377::new, 3.0F);

    private static class_2248 register(String id, Function<class_4970.class_2251, class_2248> factory, float hardness) {
        class_5321<class_2248> key = class_5321.method_29179(class_7923.field_41175.method_46765(), class_2960.method_60655("minecraft", id));
        return class_2378.method_39197(class_7923.field_41175, key, factory.apply(class_4970.class_2251.method_9637().method_9632(hardness).method_63500(key)));
    }

    /** Still water: a block that is its fluid. */
    static class WaterBlock extends class_2248 {
        WaterBlock(class_4970.class_2251 settings) { super(settings); }

        /**
         * The game's water is a fluid block with a level property and flowing behaviour, and this
         * one has neither.
         */
        @Override
        protected class_3610 method_9545(class_2680 state) { return class_3612.field_15910.method_15729(false); }
    }
}
