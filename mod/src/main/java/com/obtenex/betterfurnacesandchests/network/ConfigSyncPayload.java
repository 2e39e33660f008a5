/*
 * Carries a fixed set of chest and furnace settings plus filter flags as one record and turns it
 * into bytes and back. write puts every component into the buffer in declaration order with
 * fixed-width writes, read pulls them out in that same order to rebuild the record, and CODEC
 * joins the two so the networking layer can encode and decode it. The record is identified by the
 * ID type key, which method_56479 reports for every instance.
 */
package com.obtenex.betterfurnacesandchests.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Server-to-client message with every ModServerConfig value, sent to each joining player. The
 * components follow the argument order in ModNetwork: chests by tier, then furnaces by tier, then
 * the filter flags.
 */
public record ConfigSyncPayload(
        int ironChestRows,
        float ironChestHardness,
        boolean ironChestRequiresAxe,
        int ironChestAxeTier,
        int goldChestRows,
        float goldChestHardness,
        boolean goldChestRequiresAxe,
        int goldChestAxeTier,
        int diamondChestRows,
        float diamondChestHardness,
        boolean diamondChestRequiresAxe,
        int diamondChestAxeTier,
        int netheriteChestRows,
        float netheriteChestHardness,
        boolean netheriteChestRequiresAxe,
        int netheriteChestAxeTier,
        double ironFurnaceSpeed,
        float ironFurnaceHardness,
        boolean ironFurnaceRequiresPickaxe,
        int ironFurnacePickaxeTier,
        int ironFurnaceItemsConsumed,
        int ironFurnaceOutputMultiplier,
        double goldFurnaceSpeed,
        float goldFurnaceHardness,
        boolean goldFurnaceRequiresPickaxe,
        int goldFurnacePickaxeTier,
        int goldFurnaceItemsConsumed,
        int goldFurnaceOutputMultiplier,
        double diamondFurnaceSpeed,
        float diamondFurnaceHardness,
        boolean diamondFurnaceRequiresPickaxe,
        int diamondFurnacePickaxeTier,
        int diamondFurnaceItemsConsumed,
        int diamondFurnaceOutputMultiplier,
        double netheriteFurnaceSpeed,
        float netheriteFurnaceHardness,
        boolean netheriteFurnaceRequiresPickaxe,
        int netheriteFurnacePickaxeTier,
        int netheriteFurnaceItemsConsumed,
        int netheriteFurnaceOutputMultiplier,
        boolean ironChestEnableInputFilter,
        boolean ironChestEnableOutputFilter,
        boolean goldChestEnableInputFilter,
        boolean goldChestEnableOutputFilter,
        boolean diamondChestEnableInputFilter,
        boolean diamondChestEnableOutputFilter,
        boolean netheriteChestEnableInputFilter,
        boolean netheriteChestEnableOutputFilter,
        boolean enableChestFiltering
) implements class_8710 {
    // The key is built from the mod namespace and the path config_sync, so changing either string
    // gives a different payload type.
    public static final class_8710.class_9154<ConfigSyncPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("better-furnaces-and-chests", "config_sync"));
    /**
     * write and read go through the components in the same order, so they must change together.
     */
    public static final class_9139<class_9129, ConfigSyncPayload> CODEC = class_9139.method_56438(
            ConfigSyncPayload::write, ConfigSyncPayload::read);

    // Nothing is tagged or length-prefixed, so read finds each value only by its byte position;
    // dropping or reordering one write shifts every value after it.
    public void write(class_9129 buf) {
        // Each chest tier is an int, a float, a boolean and an int, which is 4 + 4 + 1 + 4 = 13
        // bytes, so the four chest tiers fill bytes 0 to 51.
        buf.writeInt(ironChestRows);
        buf.writeFloat(ironChestHardness);
        buf.writeBoolean(ironChestRequiresAxe);
        buf.writeInt(ironChestAxeTier);
        buf.writeInt(goldChestRows);
        buf.writeFloat(goldChestHardness);
        buf.writeBoolean(goldChestRequiresAxe);
        buf.writeInt(goldChestAxeTier);
        buf.writeInt(diamondChestRows);
        buf.writeFloat(diamondChestHardness);
        buf.writeBoolean(diamondChestRequiresAxe);
        buf.writeInt(diamondChestAxeTier);
        buf.writeInt(netheriteChestRows);
        buf.writeFloat(netheriteChestHardness);
        buf.writeBoolean(netheriteChestRequiresAxe);
        buf.writeInt(netheriteChestAxeTier);
        // Each furnace tier is a double, a float, a boolean and three ints, which is 8 + 4 + 1 +
        // 12 = 25 bytes, so the four furnace tiers fill bytes 52 to 151.
        buf.writeDouble(ironFurnaceSpeed);
        buf.writeFloat(ironFurnaceHardness);
        buf.writeBoolean(ironFurnaceRequiresPickaxe);
        buf.writeInt(ironFurnacePickaxeTier);
        buf.writeInt(ironFurnaceItemsConsumed);
        buf.writeInt(ironFurnaceOutputMultiplier);
        buf.writeDouble(goldFurnaceSpeed);
        buf.writeFloat(goldFurnaceHardness);
        buf.writeBoolean(goldFurnaceRequiresPickaxe);
        buf.writeInt(goldFurnacePickaxeTier);
        buf.writeInt(goldFurnaceItemsConsumed);
        buf.writeInt(goldFurnaceOutputMultiplier);
        buf.writeDouble(diamondFurnaceSpeed);
        buf.writeFloat(diamondFurnaceHardness);
        buf.writeBoolean(diamondFurnaceRequiresPickaxe);
        buf.writeInt(diamondFurnacePickaxeTier);
        buf.writeInt(diamondFurnaceItemsConsumed);
        buf.writeInt(diamondFurnaceOutputMultiplier);
        buf.writeDouble(netheriteFurnaceSpeed);
        buf.writeFloat(netheriteFurnaceHardness);
        buf.writeBoolean(netheriteFurnaceRequiresPickaxe);
        buf.writeInt(netheriteFurnacePickaxeTier);
        buf.writeInt(netheriteFurnaceItemsConsumed);
        buf.writeInt(netheriteFurnaceOutputMultiplier);
        // Eight per-tier flags follow, input before output for each tier, and then one overall
        // flag, so these nine booleans fill bytes 152 to 160.
        buf.writeBoolean(ironChestEnableInputFilter);
        buf.writeBoolean(ironChestEnableOutputFilter);
        buf.writeBoolean(goldChestEnableInputFilter);
        buf.writeBoolean(goldChestEnableOutputFilter);
        buf.writeBoolean(diamondChestEnableInputFilter);
        buf.writeBoolean(diamondChestEnableOutputFilter);
        buf.writeBoolean(netheriteChestEnableInputFilter);
        buf.writeBoolean(netheriteChestEnableOutputFilter);
        // This last boolean ends the message at 161 bytes in all, since each boolean takes one
        // byte.
        buf.writeBoolean(enableChestFiltering);
    }

    // Arguments are evaluated left to right, so each value is read in component order.
    public static ConfigSyncPayload read(class_9129 buf) {
        // Each read type must match the write at the same position. For example, the 17th value is
        // readDouble for ironFurnaceSpeed, and reading a float there would consume only 4 of its 8
        // bytes and misalign every later value.
        return new ConfigSyncPayload(
                buf.readInt(),
                buf.readFloat(),
                buf.readBoolean(),
                buf.readInt(),
                buf.readInt(),
                buf.readFloat(),
                buf.readBoolean(),
                buf.readInt(),
                buf.readInt(),
                buf.readFloat(),
                buf.readBoolean(),
                buf.readInt(),
                buf.readInt(),
                buf.readFloat(),
                buf.readBoolean(),
                buf.readInt(),
                buf.readDouble(),
                buf.readFloat(),
                buf.readBoolean(),
                buf.readInt(),
                buf.readInt(),
                buf.readInt(),
                buf.readDouble(),
                buf.readFloat(),
                buf.readBoolean(),
                buf.readInt(),
                buf.readInt(),
                buf.readInt(),
                buf.readDouble(),
                buf.readFloat(),
                buf.readBoolean(),
                buf.readInt(),
                buf.readInt(),
                buf.readInt(),
                buf.readDouble(),
                buf.readFloat(),
                buf.readBoolean(),
                buf.readInt(),
                buf.readInt(),
                buf.readInt(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean()
        );
    }

    // The method reports the payload's type key so it can be matched to its codec.
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        // The same static ID is returned for every instance, so all config sync payloads share one
        // type key.
        return ID;
    }
}
