/*
 * Client-to-server packet carrying one int action code under the id chest_action. ModNetwork maps
 * codes 0 to 3 to sort, stack, move-to-chest and move-to-player, and ignores any other value.
 */
package com.obtenex.betterfurnacesandchests.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ChestActionPayload(int actionType) implements class_8710 {
    public static final class_8710.class_9154<ChestActionPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("better-furnaces-and-chests", "chest_action"));
    /**
     * Writes the single int with field_49675 and decodes it by passing it to the canonical record
     * constructor.
     */
    public static final class_9139<class_9129, ChestActionPayload> CODEC = class_9139.method_56434(
            class_9135.field_49675, ChestActionPayload::actionType,
            ChestActionPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
