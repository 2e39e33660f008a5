// Stand-in for the game's BlockEntityType: a factory and the blocks it serves.
package net.minecraft;

import java.util.Set;

public class class_2591<T extends class_2586> {
    public static final class_2591<class_2595> CHEST = register("chest", class_2595::new, class_2246.field_10034);
    public static final class_2591<class_3866> FURNACE = register("furnace", class_3866::new, class_2246.field_10181);
    public static final class_2591<class_2614> HOPPER = register("hopper", class_2614::new, class_2246.field_10312);

    private final Factory<? extends T> factory;
    private final Set<class_2248> blocks;

    public class_2591(Factory<? extends T> factory, Set<class_2248> blocks) {
        this.factory = factory;
        this.blocks = Set.copyOf(blocks);
    }

    public T instantiate(class_2338 pos, class_2680 state) { return factory.create(pos, state); }

    public boolean supports(class_2680 state) { return blocks.contains(state.method_26204()); }

    private static <T extends class_2586> class_2591<T> register(String id, Factory<T> factory, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41181, class_2960.method_60655("minecraft", id), new class_2591<>(factory, Set.of(block)));
    }

    @FunctionalInterface
    public interface Factory<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }
}
