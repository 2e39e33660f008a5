// Stand-in for Fabric API's ServerPlayNetworking: receivers of client-to-server payloads.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {}

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    /** The connection hands each decoded payload from a client here. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(class_3222 player, MinecraftServer server, T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479());
        // Runs the handler at once inside this call; Fabric API runs it on the server thread.
        if (handler != null) handler.receive(payload, new Context() {
            @Override public class_3222 player() { return player; }
            @Override public MinecraftServer server() { return server; }
        });
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /**
     * Lacks Fabric API's responseSender().
     */
    public interface Context {
        class_3222 player();

        MinecraftServer server();
    }
}
