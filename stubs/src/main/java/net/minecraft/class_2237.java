// Stand-in for the game's BlockWithEntity: a block whose block entity receives its block events.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public abstract class class_2237 extends class_2248 implements class_2343 {
    protected class_2237(class_4970.class_2251 settings) { super(settings); }

    @Override
    public abstract MapCodec<? extends class_2237> method_53969();

    @Override
    protected boolean onSyncedBlockEvent(class_2680 state, class_1937 world, class_2338 pos, int type, int data) {
        class_2586 blockEntity = world.method_8321(pos);
        return blockEntity != null && blockEntity.method_11004(type, data);
    }
}
