// Stand-in for the game's ModelBaker: only its list of the ten block destruction (crumbling)
// layers, one per breaking stage 0..9.
package net.minecraft;

import java.util.List;
import java.util.stream.IntStream;

public final class class_1088 {
    public static final List<class_1921> field_21772 =
            IntStream.range(0, 10).mapToObj(stage -> new class_1921("crumbling_" + stage)).toList();

    private class_1088() {}
}
