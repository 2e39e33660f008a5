// Stand-in for the game's ActionResult.
package net.minecraft;

public final class class_1269 {
    /**
     * Plain named constants that only print their name; in the game, SUCCESS and PASS are result
     * records that also answer isAccepted.
     */
    public static final class_1269 field_5812 = new class_1269("SUCCESS");
    public static final class_1269 field_5811 = new class_1269("PASS");
    private final String name;

    private class_1269(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
