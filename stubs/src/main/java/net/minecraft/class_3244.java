// Stand-in for the game's ServerPlayNetworkHandler: one player's connection between the server
// and the client. Payloads pass through their registered codecs both ways; screens open and
// close on both sides; the client's handler gets a copy of the server's after each change.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.server.MinecraftServer;

public class class_3244 implements PacketSender {
    public final class_3222 player;
    private final MinecraftServer server;
    private final class_310 client;
    /** Every payload sent to the client, in order. */
    public final List<class_8710> sent = new ArrayList<>();

    public class_3244(class_3222 player, MinecraftServer server, class_310 client) {
        this.player = player;
        this.server = server;
        this.client = client;
        player.networkHandler = this;
        client.connection = this;
    }

    /** Server to client. */
    @Override
    public void sendPacket(class_8710 payload) {
        sent.add(payload);
        ClientPlayNetworking.receive(client, PayloadTypeRegistry.transmit(PayloadTypeRegistry.playS2C(), payload));
    }

    /** Client to server. */
    public void receive(class_8710 payload) {
        ServerPlayNetworking.receive(player, server, PayloadTypeRegistry.transmit(PayloadTypeRegistry.playC2S(), payload));
        syncScreen();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void openScreen(class_1703 handler, class_3908 factory) {
        class_3917<?> type = handler.method_17358();
        class_1661 clientInventory = client.field_1724.method_31548();
        class_1703 clientHandler;
        if (type instanceof ExtendedScreenHandlerType extended && factory instanceof ExtendedScreenHandlerFactory<?> opening) {
            class_9129 buf = new class_9129();
            extended.codec().encode(buf, opening.getScreenOpeningData(player));
            clientHandler = extended.create(handler.field_7763, clientInventory, extended.codec().decode(buf));
        } else {
            clientHandler = type.create(handler.field_7763, clientInventory);
        }
        client.field_1724.field_7512 = clientHandler;
        client.method_1507(class_3929.create(type, clientHandler, clientInventory, factory.method_5476()));
        syncScreen();
    }

    /** Copies the server's open handler to the client's. */
    public void syncScreen() {
        class_1703 clientHandler = client.field_1724.field_7512;
        if (player.field_7512 != player.field_7498 && clientHandler.field_7763 == player.field_7512.field_7763) player.field_7512.syncTo(clientHandler);
    }

    /** A slot click the client sends for its open screen. */
    public void clickSlot(int syncId, int slotIndex, int button, class_1713 action) {
        if (player.field_7512.field_7763 != syncId) return;
        player.field_7512.method_7593(slotIndex, button, action, player);
        syncScreen();
    }

    /** The client closed its screen. */
    public void closeScreen() {
        player.onHandledScreenClosed();
        client.field_1724.field_7512 = client.field_1724.field_7498;
    }

    /** The server closed the player's screen. */
    void closeClientScreen() {
        client.field_1724.field_7512 = client.field_1724.field_7498;
        client.method_1507(null);
    }
}
