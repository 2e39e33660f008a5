// Stand-in for the game's RenderLayer: a named layer that render commands are submitted on.
package net.minecraft;

import java.util.Objects;

public class class_1921 {
    private final String name;

    public class_1921(String name) { this.name = Objects.requireNonNull(name, "name"); }

    public String name() { return name; }

    @Override public String toString() { return name; }
}
