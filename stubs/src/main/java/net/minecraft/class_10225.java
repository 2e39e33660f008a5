// Stand-in for the game's ScheduledTickView.
package net.minecraft;

public interface class_10225 {
    void method_64312(class_2338 pos, class_3611 fluid, int delay);

    void scheduleBlockTick(class_2338 pos, class_2248 block, int delay);
}
