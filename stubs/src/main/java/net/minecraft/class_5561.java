// Stand-in for the game's ViewerCountManager: counts the players viewing a container, tells the
// container when the first opens and the last closes, and re-checks on a scheduled tick.
package net.minecraft;

import java.util.List;

public abstract class class_5561 {
    private int viewerCount;

    protected abstract void method_31681(class_1937 world, class_2338 pos, class_2680 state);
    protected abstract void method_31683(class_1937 world, class_2338 pos, class_2680 state);
    protected abstract void method_31682(class_1937 world, class_2338 pos, class_2680 state, int oldViewerCount, int newViewerCount);
    public abstract boolean method_31679(class_1657 player);

    public void method_31684(class_1309 user, class_1937 world, class_2338 pos, class_2680 state, double interactionRange) {
        int old = viewerCount++;
        if (old == 0) {
            method_31681(world, pos, state);
            world.scheduleBlockTick(pos, state.method_26204(), 5);
        }
        method_31682(world, pos, state, old, viewerCount);
    }

    public void method_31685(class_1309 user, class_1937 world, class_2338 pos, class_2680 state) {
        int old = viewerCount--;
        if (viewerCount == 0) method_31683(world, pos, state);
        method_31682(world, pos, state, old, viewerCount);
    }

    public List<class_11565> method_56121(class_1937 world, class_2338 pos) {
        // Takes every player in the world that method_31679 accepts, with no distance check,
        // unlike the game, which looks only at players near pos; the interactionRange given to
        // method_31684 is likewise unused.
        return world.players().stream().filter(this::method_31679).map(p -> (class_11565) p).toList();
    }

    public void method_31686(class_1937 world, class_2338 pos, class_2680 state) {
        int count = method_56121(world, pos).size();
        int old = viewerCount;
        if (old != count) {
            if (count > 0 && old == 0) method_31681(world, pos, state);
            else if (count == 0) method_31683(world, pos, state);
            viewerCount = count;
        }
        method_31682(world, pos, state, old, count);
        if (count > 0) world.scheduleBlockTick(pos, state.method_26204(), 5);
    }

    public int viewerCount() { return viewerCount; }
}
