// Stand-in for the game's BlockHitResult: the clicked block and face.
package net.minecraft;

public record class_3965(class_2338 pos, class_2350 side) {
}
