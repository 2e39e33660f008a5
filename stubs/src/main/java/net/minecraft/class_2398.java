// Stand-in for the game's ParticleTypes: the particles the mod shows.
package net.minecraft;

public final class class_2398 {
    private class_2398() {}

    public static final class_2396<class_2388> field_11217 = new class_2396<>("block");
    public static final class_2400 field_11211 = new class_2400("happy_villager");
    public static final class_2400 field_11251 = new class_2400("smoke");
    public static final class_2400 field_11240 = new class_2400("flame");
}
