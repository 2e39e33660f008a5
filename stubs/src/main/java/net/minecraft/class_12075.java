// Stand-in for the game's CameraRenderState: where the camera is for the frame.
package net.minecraft;

public class class_12075 {
    public class_243 pos = new class_243(0, 0, 0);

    public class_12075() {}
}
