// Stand-in for the game's BlockStateModel: a baked model known by the identifier it was read from.
package net.minecraft;

import java.util.Objects;

public class class_1087 {
    private final class_2960 id;

    public class_1087(class_2960 id) { this.id = Objects.requireNonNull(id, "id"); }

    public class_2960 id() { return id; }

    @Override public String toString() { return id.toString(); }
}
