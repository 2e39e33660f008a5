// Stand-in for the game's Items: the vanilla items the stand-in's jobs need, the pickaxes and axes
// of each tier carrying the game's pickaxes or axes tag, as the game's tools do.
package net.minecraft;

import java.util.function.Function;

public final class class_1802 {
    private class_1802() {}

    /**
     * Air is a plain item here, whereas the game registers it as a block item for the air block.
     */
    public static final class_1792 field_8162 = register("air", class_1792::new, 64);
    public static final class_1792 field_20391 = block(class_2246.field_10340);
    public static final class_1792 field_8106 = block(class_2246.field_10034);
    public static final class_1792 field_8732 = block(class_2246.field_10181);
    public static final class_1792 field_8239 = block(class_2246.field_10312);
    public static final class_1792 field_8713 = register("coal", class_1792::new, 64);
    public static final class_1792 field_33400 = register("raw_iron", class_1792::new, 64);
    public static final class_1792 field_33402 = register("raw_gold", class_1792::new, 64);
    public static final class_1792 field_8620 = register("iron_ingot", class_1792::new, 64);
    public static final class_1792 field_8695 = register("gold_ingot", class_1792::new, 64);
    public static final class_1792 field_8600 = register("stick", class_1792::new, 64);

    public static final class_1792 field_8647 = tool("wooden_pickaxe", class_3489.field_42614);
    public static final class_1792 field_8387 = tool("stone_pickaxe", class_3489.field_42614);
    public static final class_1792 field_8335 = tool("golden_pickaxe", class_3489.field_42614);
    public static final class_1792 field_8403 = tool("iron_pickaxe", class_3489.field_42614);
    public static final class_1792 field_8377 = tool("diamond_pickaxe", class_3489.field_42614);
    public static final class_1792 field_22024 = tool("netherite_pickaxe", class_3489.field_42614);
    public static final class_1792 field_8406 = tool("wooden_axe", class_3489.field_42612);
    public static final class_1792 field_8062 = tool("stone_axe", class_3489.field_42612);
    public static final class_1792 field_8825 = tool("golden_axe", class_3489.field_42612);
    public static final class_1792 field_8475 = tool("iron_axe", class_3489.field_42612);
    public static final class_1792 field_8556 = tool("diamond_axe", class_3489.field_42612);
    public static final class_1792 field_22025 = tool("netherite_axe", class_3489.field_42612);

    private static class_1792 register(String id, Function<class_1792.class_1793, class_1792> factory, int maxCount) {
        class_5321<class_1792> key = class_5321.method_29179(class_7923.field_41178.method_46765(), class_2960.method_60655("minecraft", id));
        return class_2378.method_39197(class_7923.field_41178, key, factory.apply(new class_1792.class_1793().method_63686(key).method_7889(maxCount)));
    }

    private static class_1792 block(class_2248 block) {
        return register(class_7923.field_41175.method_10221(block).method_12832(), settings -> new class_1747(block, settings), 64);
    }

    @SafeVarargs
    private static class_1792 tool(String id, class_6862<class_1792>... tags) {
        // Tools get only a stack size of 1 and their tags, with none of the game's durability,
        // mining speed or attack damage components.
        class_1792 item = register(id, class_1792::new, 1);
        item.tags.addAll(java.util.List.of(tags));
        return item;
    }
}
