// Stand-in for the game's WorldRenderer: light at a position, and one frame of a client world's
// block entities drawn through their registered renderers into a recording queue.
package net.minecraft;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class class_761 {
    /** Block light 15 and sky light 15. */
    public static final int FULL_BRIGHT = 15 << 4 | 15 << 20;

    private final class_776 blockRenderManager = new class_776();
    private final Map<class_2591<?>, class_827<?, ?>> renderers = new HashMap<>();

    public class_761() {}

    /**
     * Lightmap coordinates: block light << 4 | sky light << 20. Block light is the highest
     * luminance of a block in the world less its Manhattan distance, at least 0; sky light is 15.
     */
    public static int method_23794(class_1937 world, class_2338 pos) {
        int blockLight = 0;
        for (Iterator<Map.Entry<class_2338, class_2680>> it = world.blocks(); it.hasNext(); ) {
            Map.Entry<class_2338, class_2680> e = it.next();
            int luminance = e.getValue().luminance();
            if (luminance <= blockLight) continue;
            class_2338 p = e.getKey();
            int distance = Math.abs(p.method_10263() - pos.method_10263())
                    + Math.abs(p.method_10264() - pos.method_10264())
                    + Math.abs(p.method_10260() - pos.method_10260());
            blockLight = Math.max(blockLight, luminance - distance);
        }
        return Math.min(blockLight, 15) << 4 | 15 << 20;
    }

    /** One frame at tick delta 0 with nothing being broken. */
    public class_11659 renderFrame(class_1937 world, class_243 cameraPos) {
        return renderFrame(world, cameraPos, 0.0F, Map.of());
    }

    /**
     * Renders one frame: every block entity whose type has a registered renderer factory is drawn
     * through its renderer (made once per type): a new render state, method_74331, then
     * method_3569 with the matrices translated to the block's position less the camera.
     * breakingStages maps the positions being broken to their stage 0..9; those get a crumbling
     * overlay holding the matrices' entry at the block.
     */
    public class_11659 renderFrame(class_1937 world, class_243 cameraPos, float tickDelta, Map<class_2338, Integer> breakingStages) {
        class_11659 queue = new class_11659();
        class_12075 cameraState = new class_12075();
        cameraState.pos = cameraPos;
        for (class_2586 entity : world.blockEntities().values().toArray(new class_2586[0])) {
            class_827<class_2586, class_11954> renderer = renderer(entity.getType());
            if (renderer == null) continue;
            class_2338 pos = entity.method_11016();
            class_4587 matrices = new class_4587();
            matrices.method_22904(pos.method_10263() - cameraPos.x(), pos.method_10264() - cameraPos.y(), pos.method_10260() - cameraPos.z());
            Integer stage = breakingStages.get(pos);
            class_11683.class_11792 crumbling = null;
            if (stage != null) {
                if (stage < 0 || stage > 9) throw new IllegalArgumentException("Breaking stage " + stage + " at " + pos + " is not 0..9");
                crumbling = new class_11683.class_11792(stage, matrices.method_23760().copy());
            }
            class_11954 state = renderer.method_74335();
            renderer.method_74331(entity, state, tickDelta, cameraPos, crumbling);
            renderer.method_3569(state, matrices, queue, cameraState);
            if (matrices.depth() != 0) throw new IllegalStateException("Renderer for " + entity.getType() + " left " + matrices.depth() + " pushes open");
        }
        return queue;
    }

    @SuppressWarnings("unchecked")
    private class_827<class_2586, class_11954> renderer(class_2591<?> type) {
        class_5614<?, ?> factory = class_5616.factory(type);
        if (factory == null) return null;
        return (class_827<class_2586, class_11954>) renderers.computeIfAbsent(type,
                t -> factory.create(new class_5614.class_5615(blockRenderManager)));
    }
}
