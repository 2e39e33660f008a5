// Stand-in for the game's AbstractCookingRecipe, with the stand-in's few smelting recipes.
package net.minecraft;

import java.util.List;
import org.jetbrains.annotations.Nullable;

public class class_1874 {
    private static List<class_8786<class_1874>> smelting;
    private final class_1792 ingredient;
    private final class_1799 result;
    private final int cookingTime;

    public class_1874(class_1792 ingredient, class_1799 result, int cookingTime) {
        this.ingredient = ingredient;
        this.result = result;
        this.cookingTime = cookingTime;
    }

    public class_1799 method_59998(class_9696 input, class_7225.class_7874 registries) { return result.method_7972(); }

    public int cookingTime() { return cookingTime; }

    @Nullable
    static class_8786<class_1874> findSmelting(class_9696 input) {
        // The game loads smelting recipes from data packs through its recipe manager, while here
        // two are built in code on first lookup, with no experience or category.
        if (smelting == null) {
            smelting = List.of(
                    new class_8786<>(class_2960.method_60655("minecraft", "iron_ingot"), new class_1874(class_1802.field_33400, new class_1799(class_1802.field_8620), 200)),
                    new class_8786<>(class_2960.method_60655("minecraft", "gold_ingot"), new class_1874(class_1802.field_33402, new class_1799(class_1802.field_8695), 200)));
        }
        return smelting.stream().filter(r -> input.item().method_31574(r.comp_1933().ingredient)).findFirst().orElse(null);
    }
}
