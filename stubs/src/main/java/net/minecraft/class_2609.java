// Stand-in for the game's AbstractFurnaceBlockEntity: input, fuel and output slots, burn and cook
// times, and the server tick that burns fuel and smelts through method_11192 (can accept) and
// method_11203 (craft), with the game's parameters.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_2609 extends class_2624 implements class_1278 {
    protected class_2371<class_1799> inventory = class_2371.method_10213(3, class_1799.field_8037);
    int litTimeRemaining;
    int litTotalTime;
    int cookingTimeSpent;
    int cookingTotalTime;
    private final class_3956 recipeType;

    protected final class_3913 field_17374 = new class_3913() {
        @Override public int method_17390(int index) {
            return switch (index) {
                case 0 -> litTimeRemaining;
                case 1 -> litTotalTime;
                case 2 -> cookingTimeSpent;
                case 3 -> cookingTotalTime;
                default -> 0;
            };
        }

        @Override public void method_17391(int index, int value) {
            switch (index) {
                case 0 -> litTimeRemaining = value;
                case 1 -> litTotalTime = value;
                case 2 -> cookingTimeSpent = value;
                case 3 -> cookingTotalTime = value;
                default -> {}
            }
        }

        @Override public int method_17389() { return 4; }
    };

    protected class_2609(class_2591<?> type, class_2338 pos, class_2680 state, class_3956 recipeType) {
        super(type, pos, state);
        this.recipeType = recipeType;
    }

    private boolean isBurning() { return litTimeRemaining > 0; }

    /**
     * Only coal burns here, for 1600 ticks. The game reads burn times for many fuels from its fuel
     * registry.
     */
    private static int fuelTime(class_1799 fuel) { return fuel.method_31574(class_1802.field_8713) ? 1600 : 0; }

    public static void method_31651(class_3218 world, class_2338 pos, class_2680 state, class_2609 blockEntity) {
        boolean wasBurning = blockEntity.isBurning();
        boolean dirty = false;
        if (blockEntity.isBurning()) blockEntity.litTimeRemaining--;
        class_1799 fuel = blockEntity.inventory.get(1);
        class_1799 inputStack = blockEntity.inventory.get(0);
        boolean hasInput = !inputStack.method_7960();
        boolean hasFuel = !fuel.method_7960();
        if (blockEntity.isBurning() || hasFuel && hasInput) {
            class_9696 input = new class_9696(inputStack);
            class_8786<? extends class_1874> recipe = hasInput ? class_1874.findSmelting(input) : null;
            int maxCount = blockEntity.method_5444();
            class_5455 registries = world.method_30349();
            if (!blockEntity.isBurning() && method_11192(registries, recipe, input, blockEntity.inventory, maxCount)) {
                blockEntity.litTimeRemaining = fuelTime(fuel);
                blockEntity.litTotalTime = blockEntity.litTimeRemaining;
                if (blockEntity.isBurning()) {
                    dirty = true;
                    fuel.method_7934(1);
                }
            }
            if (blockEntity.isBurning() && method_11192(registries, recipe, input, blockEntity.inventory, maxCount)) {
                // The total cook time is set here on first need. The game sets it, and resets
                // progress, when a new item enters the input slot; this stub's slot setter does
                // neither.
                if (blockEntity.cookingTotalTime == 0) blockEntity.cookingTotalTime = recipe.comp_1933().cookingTime();
                blockEntity.cookingTimeSpent++;
                if (blockEntity.cookingTimeSpent >= blockEntity.cookingTotalTime) {
                    blockEntity.cookingTimeSpent = 0;
                    blockEntity.cookingTotalTime = recipe.comp_1933().cookingTime();
                    // The game also records the recipe for experience, and turns an empty bucket
                    // in the fuel slot into a water bucket when a wet sponge smelts; this stub
                    // does neither.
                    method_11203(registries, recipe, input, blockEntity.inventory, maxCount);
                    dirty = true;
                }
            } else {
                blockEntity.cookingTimeSpent = 0;
            }
        } else if (!blockEntity.isBurning() && blockEntity.cookingTimeSpent > 0) {
            blockEntity.cookingTimeSpent = Math.max(0, blockEntity.cookingTimeSpent - 2);
        }
        if (wasBurning != blockEntity.isBurning()) {
            dirty = true;
            world.method_8501(pos, state.method_11657(class_2741.field_12548, blockEntity.isBurning()));
        }
        if (dirty) blockEntity.method_5431();
    }

    private static boolean method_11192(class_5455 registryManager, @Nullable class_8786<? extends class_1874> recipe, class_9696 input, class_2371<class_1799> slots, int maxCount) {
        if (slots.get(0).method_7960() || recipe == null) return false;
        class_1799 result = recipe.comp_1933().method_59998(input, registryManager);
        if (result.method_7960()) return false;
        class_1799 output = slots.get(2);
        if (output.method_7960()) return true;
        if (!class_1799.method_31577(output, result)) return false;
        return output.method_7947() < maxCount && output.method_7947() < output.method_7914() || output.method_7947() < result.method_7914();
    }

    private static boolean method_11203(class_5455 registryManager, @Nullable class_8786<? extends class_1874> recipe, class_9696 input, class_2371<class_1799> slots, int maxCount) {
        if (recipe == null || !method_11192(registryManager, recipe, input, slots, maxCount)) return false;
        class_1799 result = recipe.comp_1933().method_59998(input, registryManager);
        class_1799 output = slots.get(2);
        if (output.method_7960()) slots.set(2, result.method_7972());
        else output.method_7933(result.method_7947());
        slots.get(0).method_7934(1);
        return true;
    }

    @Override protected class_2371<class_1799> method_11282() { return inventory; }
    @Override protected void method_11281(class_2371<class_1799> inventory) { this.inventory = inventory; }

    @Override
    protected void method_11014(class_11368 view) {
        super.method_11014(view);
        inventory = class_2371.method_10213(3, class_1799.field_8037);
        class_1262.method_5429(view, inventory);
        class_2487 nbt = view.nbt();
        cookingTimeSpent = nbt.getInt("cooking_time_spent", 0);
        cookingTotalTime = nbt.getInt("cooking_total_time", 0);
        litTimeRemaining = nbt.getInt("lit_time_remaining", 0);
        litTotalTime = nbt.getInt("lit_total_time", 0);
    }

    @Override
    protected void method_11007(class_11372 view) {
        super.method_11007(view);
        class_1262.method_5426(view, inventory);
        class_2487 nbt = view.nbt();
        nbt.putInt("cooking_time_spent", cookingTimeSpent);
        nbt.putInt("cooking_total_time", cookingTotalTime);
        nbt.putInt("lit_time_remaining", litTimeRemaining);
        nbt.putInt("lit_total_time", litTotalTime);
    }

    @Override
    public int[] method_5494(class_2350 side) {
        return side == class_2350.field_11033 ? new int[]{2, 1} : side == class_2350.field_11036 ? new int[]{0} : new int[]{1};
    }

    @Override
    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 side) { return slot == 0 || slot == 1 && fuelTime(stack) > 0; }

    /**
     * Only the output slot can be taken here. The game allows every slot except a fuel-slot item
     * other than a bucket taken from below.
     */
    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 side) { return slot == 2; }
}
