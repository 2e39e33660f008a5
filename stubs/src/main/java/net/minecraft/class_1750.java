// Stand-in for the game's ItemPlacementContext: places into the clicked block when it can be
// replaced (air, water), else beside it on the clicked face.
package net.minecraft;

public class class_1750 extends class_1838 {
    private final class_2338 placePos;
    private final boolean canPlace;

    public class_1750(class_1838 context) {
        super(context.method_8045(), context.method_8036(), context.method_8041(), new class_3965(context.method_8037(), context.method_8038()));
        class_1937 world = context.method_8045();
        boolean clickedReplaceable = world.isReplaceable(context.method_8037());
        this.placePos = clickedReplaceable ? context.method_8037() : context.method_8037().method_10093(context.method_8038());
        this.canPlace = world.isReplaceable(placePos);
    }

    @Override
    public class_2338 method_8037() { return placePos; }

    public boolean canPlace() { return canPlace; }
}
