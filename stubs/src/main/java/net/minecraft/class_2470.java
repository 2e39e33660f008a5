// Stand-in for the game's BlockRotation: quarter turns applied to a direction.
package net.minecraft;

public enum class_2470 {
    field_11467(0), field_11463(1), field_11464(2), field_11465(3);

    private final int quarterTurns;

    class_2470(int quarterTurns) { this.quarterTurns = quarterTurns; }

    public class_2350 method_10503(class_2350 direction) {
        if (direction.method_10166() == class_2350.class_2351.field_11052) return direction;
        for (int i = 0; i < quarterTurns; i++) direction = direction.method_10170();
        return direction;
    }
}
