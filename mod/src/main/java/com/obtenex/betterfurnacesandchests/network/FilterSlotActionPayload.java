/*
 * Defines the client-to-server message that carries the filter slot a player clicked; ModNetwork
 * registers it and passes the index to onFilterSlotClick.
 */
package com.obtenex.betterfurnacesandchests.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record FilterSlotActionPayload(int slotIndex) implements class_8710 {
    public static final class_8710.class_9154<FilterSlotActionPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("better-furnaces-and-chests", "filter_slot_action"));
    /**
     * Writes and reads the single slotIndex field with class_9135.field_49675 and rebuilds the
     * record through its constructor, so sender and receiver must both use this codec.
     */
    public static final class_9139<class_9129, FilterSlotActionPayload> CODEC = class_9139.method_56434(
            class_9135.field_49675, FilterSlotActionPayload::slotIndex,
            FilterSlotActionPayload::new);

    /**
     * Returns the shared ID so the networking layer can match this payload with the codec
     * registered under it.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
