/*
 * Server-to-client packet that holds one int row count under the id chest_open. ModNetwork
 * registers its type for the S2C direction.
 */
package com.obtenex.betterfurnacesandchests.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ChestPayload(int rows) implements class_8710 {
    public static final class_8710.class_9154<ChestPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("better-furnaces-and-chests", "chest_open"));
    /**
     * Uses the same int codec as ChestActionPayload, so the wire form is just the rows value.
     */
    public static final class_9139<class_9129, ChestPayload> CODEC = class_9139.method_56434(
        class_9135.field_49675,
        ChestPayload::rows,
        ChestPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
