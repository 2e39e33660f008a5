// Stand-in for the game's ChestLidAnimator: the lid moves a tenth per tick toward open or shut.
package net.minecraft;

public class class_5560 {
    private boolean open;
    private float progress;
    private float lastProgress;

    public void method_31672() {
        lastProgress = progress;
        if (!open && progress > 0.0F) progress = Math.max(progress - 0.1F, 0.0F);
        else if (open && progress < 1.0F) progress = Math.min(progress + 0.1F, 1.0F);
    }

    public float method_31673(float delta) { return lastProgress + delta * (progress - lastProgress); }

    public void method_31674(boolean open) { this.open = open; }
}
