// Stand-in for the game's Waterloggable marker.
package net.minecraft;

public interface class_3737 {
}
