// Stand-in for the game's launcher with Fabric Loader: starts the stand-in game with the mods on
// the class path (their main and client entrypoints), lets a player join, and prints what the
// mods registered.
package standin;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3929;
import net.minecraft.class_5616;
import net.minecraft.class_7923;

public final class Launcher {
    private Launcher() {}

    public static void main(String[] args) {
        // Unlike the game's launcher, main takes only an optional run folder as its first argument
        // (run when none is given), lets one player join at once, prints the report and returns;
        // it opens no window and runs no game loop.
        Game game = Game.start(Path.of(args.length > 0 ? args[0] : "run"));
        game.join();
        System.out.println(report(game));
    }

    /** What the mods on the class path registered, one line a kind, in registration order. */
    public static String report(Game game) {
        List<String> mods = ModLoader.modIds();
        StringBuilder out = new StringBuilder("Mods: " + mods + "\n");
        out.append("Blocks: ").append(ids(class_7923.field_41175, mods)).append('\n');
        out.append("Items: ").append(ids(class_7923.field_41178, mods)).append('\n');
        out.append("Block entity types: ").append(ids(class_7923.field_41181, mods)).append('\n');
        out.append("Screen handler types: ").append(ids(class_7923.field_41187, mods)).append('\n');
        out.append("Payload types, client to server: ").append(payloads(PayloadTypeRegistry.playC2S().types())).append('\n');
        out.append("Payload types, server to client: ").append(payloads(PayloadTypeRegistry.playS2C().types())).append('\n');
        for (Map.Entry<class_2960, class_1761> group : class_7923.field_44687.entries().entrySet()) {
            if (!mods.contains(group.getKey().method_12836())) continue;
            out.append("Item group ").append(group.getKey()).append(" \"").append(group.getValue().method_7737().getString())
                    .append("\", icon ").append(group.getValue().method_7747().method_7909()).append(": ")
                    .append(group.getValue().method_47313().stream().map(class_1799::method_7909).map(String::valueOf).collect(Collectors.joining(", "))).append('\n');
        }
        out.append("Server data reload listeners: ").append(ResourceManagerHelper.get(class_3264.field_14190).listeners().stream()
                .map(l -> l.getFabricId().toString()).collect(Collectors.joining(", "))).append('\n');
        out.append("Client screens: ").append(class_3929.providers().keySet().stream()
                .map(type -> String.valueOf(class_7923.field_41187.method_10221(type))).collect(Collectors.joining(", "))).append('\n');
        out.append("Key bindings: ").append(KeyBindingHelper.registered().stream()
                .map(k -> k.method_1431() + " (key " + (char) k.code() + ")").collect(Collectors.joining(", "))).append('\n');
        out.append("Block entity renderers: ").append(class_5616.registered().stream()
                .map(type -> String.valueOf(class_7923.field_41181.method_10221(type))).collect(Collectors.joining(", "))).append('\n');
        out.append("Extra models: ").append(game.client.method_1554().extraModels().size()).append('\n');
        out.append("Player joined: ").append(game.player != null).append('\n');
        return out.toString();
    }

    private static <T> String ids(class_2378<T> registry, List<String> mods) {
        return registry.entries().keySet().stream().filter(id -> mods.contains(id.method_12836())).map(class_2960::toString).collect(Collectors.joining(", "));
    }

    private static String payloads(Map<? extends net.minecraft.class_8710.class_9154<?>, ?> types) {
        return types.keySet().stream().map(id -> id.comp_2242().toString()).collect(Collectors.joining(", "));
    }
}
