/*
 * Client-to-server packet carrying the name typed for a chest. The server handler treats an empty
 * string as a request to clear the custom name.
 */
package com.obtenex.betterfurnacesandchests.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record RenameChestPayload(String name) implements class_8710 {
    public static final class_8710.class_9154<RenameChestPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("better-furnaces-and-chests", "rename_chest"));
    /**
     * field_48554 encodes the name string, and the canonical constructor rebuilds the record from
     * it.
     */
    public static final class_9139<class_9129, RenameChestPayload> CODEC = class_9139.method_56434(
            class_9135.field_48554, RenameChestPayload::name,
            RenameChestPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
