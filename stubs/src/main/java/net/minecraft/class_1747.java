// Stand-in for the game's BlockItem: places its block where a player clicks.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
    }

    public class_2248 method_7711() { return block; }

    @Override
    public String method_7876() { return block.method_63499(); }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1750 placement = new class_1750(context);
        if (!placement.canPlace()) return class_1269.field_5811;
        class_2680 state = block.method_9605(placement);
        if (state == null) return class_1269.field_5811;
        class_1937 world = placement.method_8045();
        // The game's BlockItem also plays the place sound, calls the block's onPlaced and checks
        // entity collision; here the state is only set.
        if (!world.method_8608()) {
            world.method_8501(placement.method_8037(), state);
            class_1657 player = placement.method_8036();
            if (player == null || !player.method_68878()) placement.method_8041().method_7934(1);
        }
        return class_1269.field_5812;
    }
}
