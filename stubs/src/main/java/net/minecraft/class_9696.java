// Stand-in for the game's SingleStackRecipeInput.
package net.minecraft;

public record class_9696(class_1799 item) {
}
