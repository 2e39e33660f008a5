// Stand-in for the game's BlockEntityRenderState: what every block entity renderer copies from its
// block entity before drawing (position, type, state, light, crumbling overlay).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_11954 {
    public class_2338 pos;
    public class_2591<?> type;
    public class_2680 blockState;
    /** Lightmap coordinates at the position (class_761.method_23794). */
    public int lightmapCoordinates;
    /** The crumbling overlay while the block is being broken, else null. */
    @Nullable public class_11683.class_11792 field_62677;

    public class_11954() {}
}
