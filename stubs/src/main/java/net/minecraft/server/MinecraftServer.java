// Stand-in for the game's MinecraftServer: runs tasks handed to it (one thread: at once).
package net.minecraft.server;

import java.util.concurrent.Executor;

public class MinecraftServer implements Executor {
    @Override
    public void execute(Runnable task) { task.run(); }
}
