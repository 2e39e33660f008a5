// Stand-in for the game's WorldView.
package net.minecraft;

public interface class_4538 extends class_1922 {
}
