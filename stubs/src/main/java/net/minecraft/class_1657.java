// Stand-in for the game's PlayerEntity: inventory, open screen handler, facing, sneaking,
// creative mode, and the messages shown on its action bar.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

public class class_1657 extends class_1309 implements class_11565 {
    private final class_1661 inventory = new class_1661(this);
    private final class_1937 world;
    public final class_1703 field_7498;
    public class_1703 field_7512;
    /** The horizontal direction the player looks toward. */
    public class_2350 facing = class_2350.field_11043;
    public boolean sneaking;
    public boolean creative;
    public final List<class_2561> actionBar = new ArrayList<>();
    public final List<class_2561> chat = new ArrayList<>();

    public class_1657(class_1937 world) {
        this.world = world;
        this.field_7498 = new class_1703(null, 0) {
            @Override public class_1799 method_7601(class_1657 player, int index) { return class_1799.field_8037; }
            @Override public boolean method_7597(class_1657 player) { return true; }
        };
        this.field_7512 = field_7498;
    }

    public class_1937 world() { return world; }

    public class_1661 method_31548() { return inventory; }

    public class_1799 method_6047() { return inventory.method_7391(); }

    public boolean method_68878() { return creative; }

    /** Mining speed: the stand-in has no mineable block tags, so every tool mines at hand speed. */
    public float method_7351(class_2680 state) { return 1.0F; }

    public void method_7353(class_2561 message, boolean overlay) { (overlay ? actionBar : chat).add(message); }

    public OptionalInt method_17355(class_3908 factory) { return OptionalInt.empty(); }

    @Override public class_1309 method_72382() { return this; }

    @Override public double method_72381() { return 4.5; }
}
