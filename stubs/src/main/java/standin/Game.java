// Stand-in for the game itself, as the host of the mod: starts a server world and its client
// mirror with the mod loaded, lets one player join, and offers plain calls for what a player
// and the game do (place, use, open, click, close, break, tick, reload, save and load).
package standin;

import java.nio.file.Path;
import java.util.List;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_11352;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_3965;
import net.minecraft.class_5455;
import net.minecraft.class_7923;
import net.minecraft.class_8942;
import net.minecraft.server.MinecraftServer;

public final class Game {
    private static boolean modsLoaded;
    public final MinecraftServer server = new MinecraftServer();
    public final class_3218 world = new class_3218(server);
    public final class_310 client = new class_310();
    public final class_1937 clientWorld = class_1937.createClient();
    public class_3222 player;
    public class_1657 clientPlayer;

    private Game() {
        world.setMirror(clientWorld);
        client.field_1687 = clientWorld;
    }

    /**
     * Starts the game in a run folder (its config folder is inside): the mod's main entrypoint
     * runs once per process, as registries are filled once; each start then gets a new world,
     * a new client (models loaded) and a data load, which reads the config anew.
     */
    public static synchronized Game start(Path runDir) {
        ModLoader.setRunDir(runDir);
        if (!modsLoaded) {
            List.of(class_7923.field_41175, class_2246.field_10124, class_1802.field_8162, class_2591.CHEST);
            ModLoader.runEntrypoints("main");
        }
        Game game = new Game();
        if (!modsLoaded) ModLoader.runEntrypoints("client");
        modsLoaded = true;
        game.client.method_1554().loadModels();
        game.reload();
        return game;
    }

    /** A player joins: the server and client player, their connection, and the join event. */
    public Game join() {
        player = new class_3222(world);
        clientPlayer = new class_1657(clientWorld);
        client.field_1724 = clientPlayer;
        world.players().add(player);
        clientWorld.players().add(clientPlayer);
        class_3244 connection = new class_3244(player, server, client);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, connection, server);
        return this;
    }

    /** The data reload (/reload): every server-data reload listener runs. */
    public void reload() { ResourceManagerHelper.get(class_3264.field_14190).reload(new class_3300() {}); }

    /** Puts a stack in the player's main hand. */
    public class_1799 hold(class_1799 stack) {
        player.method_31548().selectedSlot = 0;
        player.method_31548().method_5447(0, stack);
        return stack;
    }

    /**
     * The player right-clicks a face of a block with what it holds: unless it sneaks with an item
     * in hand, the block is used first; if the block passes, the item is used on it.
     */
    public class_1269 use(class_2338 pos, class_2350 side) {
        class_1799 stack = player.method_6047();
        class_3965 hit = new class_3965(pos, side);
        if (!player.sneaking || stack.method_7960()) {
            class_1269 result = world.method_8320(pos).onUse(world, pos, player, hit);
            if (result != class_1269.field_5811) return result;
        }
        return stack.method_7960() ? class_1269.field_5811 : stack.method_7909().method_7884(new class_1838(world, player, stack, hit));
    }

    /** The same use of the held item, seen on the client world. */
    public class_1269 useOnClient(class_2338 pos, class_2350 side) {
        class_1799 stack = player.method_6047();
        return stack.method_7909().method_7884(new class_1838(clientWorld, clientPlayer, stack, new class_3965(pos, side)));
    }

    /** Places a block item into an empty position, the player facing a direction. */
    public class_1269 place(class_1799 stack, class_2338 pos, class_2350 facing) {
        player.facing = facing;
        hold(stack);
        return use(pos, class_2350.field_11036);
    }

    /** Right-clicks a block with an empty hand (opens its screen). */
    public class_1269 open(class_2338 pos) {
        hold(class_1799.field_8037);
        return use(pos, class_2350.field_11036);
    }

    /** A slot click the client sends for its open screen. */
    public void click(int slotIndex, int button, class_1713 action) {
        client.connection.clickSlot(player.field_7512.field_7763, slotIndex, button, action);
    }

    /** How far one tick of mining gets with the held stack. */
    public float breakingDelta(class_2338 pos) { return world.method_8320(pos).breakingDelta(player, world, pos); }

    /** The player breaks a block with the held stack: removed, then the after-break drop unless in creative. */
    public boolean breakBlock(class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        class_2586 entity = world.method_8321(pos);
        if (state.hardness() < 0) return false;
        boolean removed = world.removeBlock(pos);
        if (removed && !player.method_68878()) state.method_26204().method_9556(world, player, pos, state, entity, player.method_6047().method_7972());
        return removed;
    }

    /** Game ticks: the server world, the player's open screen copied to the client, the client world. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            world.tick();
            if (player != null) player.networkHandler.syncScreen();
            clientWorld.tick();
        }
    }

    /** The block entity's saved form, as the game writes it. */
    public class_2487 save(class_2338 pos) { return world.method_8321(pos).method_38244(class_5455.STANDIN); }

    /** Loads saved data into the block entity at a position, as the game does when a chunk loads. */
    public void load(class_2338 pos, class_2487 nbt) {
        world.method_8321(pos).method_58690(class_11352.method_71417(class_8942.field_60348, class_5455.STANDIN, nbt));
    }

    /** Every stack dropped in the server world so far. */
    public List<class_1799> drops() { return world.drops.stream().map(class_1937.Drop::stack).toList(); }
}
