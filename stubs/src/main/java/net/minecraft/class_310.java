// Stand-in for the game's MinecraftClient: the client's player, world, options, open screen,
// baked models, and its connection to the server.
package net.minecraft;

import java.util.concurrent.Executor;
import org.jetbrains.annotations.Nullable;

public class class_310 implements Executor {
    private static class_310 instance;
    public final class_315 field_1690 = new class_315();
    private final class_1092 bakedModelManager = new class_1092();
    public class_1937 field_1687;
    public class_1657 field_1724;
    @Nullable public class_437 field_1755;
    public class_3244 connection;
    public int width = 480;
    public int height = 270;

    public class_310() { instance = this; }

    public static class_310 method_1551() { return instance; }

    public class_1092 method_1554() { return bakedModelManager; }

    /**
     * Runs the task at once on the calling thread, where the game's client queues tasks that come
     * from other threads.
     */
    @Override
    public void execute(Runnable task) { task.run(); }

    public void method_1507(@Nullable class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, width, height);
    }
}
