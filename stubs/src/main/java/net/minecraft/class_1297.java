// Stand-in for the game's Entity.
package net.minecraft;

public abstract class class_1297 {
    protected boolean spectator;

    public boolean method_7325() { return spectator; }
}
