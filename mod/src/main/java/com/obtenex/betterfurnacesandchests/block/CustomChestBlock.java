/*
 * Defines a waterloggable chest block that pairs with an unpaired neighbor of the same block to
 * form a double chest, opens its block entity's menu, and takes its hardness and harvest rules
 * from ModServerConfig. Placement in method_9605 picks FACING and CHEST_TYPE, and neighbor updates
 * in method_9559 later pair or unpair the state. getFacing and getDirectionToOther turn those two
 * properties into the side where the other half sits. Opening goes from method_55766 through the
 * factory built by method_17454, whose createMenu delegates to CustomChestBlockEntity. Breaking
 * uses method_9594 for speed and method_9556 for the item drop, while method_66388 spills the
 * contents unless the block entity reports an upgrade.
 */
package com.obtenex.betterfurnacesandchests.block;

import com.obtenex.betterfurnacesandchests.block.entity.CustomChestBlockEntity;
import com.obtenex.betterfurnacesandchests.config.ModServerConfig;
import com.obtenex.betterfurnacesandchests.init.ModBlocks;
import com.obtenex.betterfurnacesandchests.network.ChestPayload;
import com.mojang.serialization.MapCodec;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_10225;
import net.minecraft.class_1263;
import net.minecraft.class_1264;
import net.minecraft.class_1269;
import net.minecraft.class_1275;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_2464;
import net.minecraft.class_2470;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2745;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3489;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_3726;
import net.minecraft.class_3737;
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

public class CustomChestBlock extends class_2237 implements class_3737 {
    /**
     * Builds the codec from the settings constructor; method_53969 returns this one shared
     * instance.
     */
    public static final MapCodec<CustomChestBlock> CODEC = method_54094(CustomChestBlock::new);

    @Override
    public MapCodec<? extends CustomChestBlock> method_53969() {
        return CODEC;
    }

    public static final class_2754<class_2350> FACING = class_2741.field_12481;
    public static final class_2754<class_2745> CHEST_TYPE = class_2741.field_12506;
    public static final class_2746 WATERLOGGED = class_2741.field_12508;

    /**
     * Box for an unpaired chest, in 1/16-block units: 1 to 15 on both horizontal axes and 0 to 14
     * high. That leaves a one-unit margin on each side and two units above.
     */
    protected static final class_265 SHAPE = class_2248.method_9541(1.0, 0.0, 1.0, 15.0, 14.0, 15.0);

    public CustomChestBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state is unpaired (field_12569), faces field_11043 and is not waterlogged.
        // All three properties are the ones method_9515 registers.
        this.method_9590(
            this.field_10647.method_11664()
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(CHEST_TYPE, class_2745.field_12569)
                .method_11657(WATERLOGGED, false)
        );
    }

    @Nullable
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new CustomChestBlockEntity(pos, state);
    }

    /**
     * Only when method_8608 is false, the side that the ticker below gives serverTick, is the menu
     * opened. Both sides return field_5812.
     */
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (!world.method_8608()) {
            class_3908 screenHandlerFactory = this.method_17454(state, world, pos);
            if (screenHandlerFactory != null) {
                player.method_17355(screenHandlerFactory);
            }
        }
        return class_1269.field_5812;
    }

    @Nullable
    protected class_3908 method_17454(class_2680 state, class_1937 world, class_2338 pos) {
        // getInventory casts whatever block entity sits at pos. With no block entity the result is
        // null, and no menu opens.
        class_1263 inventory = getInventory(this, state, world, pos, false);
        if (inventory == null) {
            return null;
        } else {
            return new ExtendedScreenHandlerFactory<ChestPayload>() {
                @Override
                public ChestPayload getScreenOpeningData(class_3222 player) {
                    // Sends the row count to the client as slot count divided by 9. A 54-slot
                    // inventory gives 6 rows, and any remainder below 9 is dropped.
                    return new ChestPayload(inventory.method_5439() / 9);
                }

                @Override
                public class_2561 method_5476() {
                    // A custom name on the inventory wins. Otherwise the title is the block's own
                    // name from method_9518.
                    if (inventory instanceof class_1275) {
                        class_1275 nameable = (class_1275)inventory;
                        if (nameable.method_16914()) {
                            return nameable.method_5476();
                        }
                    }
                    return state.method_26204().method_9518();
                }

                @Override
                public @Nullable class_1703 createMenu(
                    int syncId,
                    class_1661 playerInventory,
                    class_1657 player
                ) {
                    // The block entity is looked up again when the menu is built. If it is no
                    // longer a CustomChestBlockEntity, no menu is created.
                    class_2586 be = world.method_8321(pos);
                    if (be instanceof CustomChestBlockEntity chestBe) {
                        return chestBe.createScreenHandler(syncId, playerInventory, inventory);
                    }
                    return null;
                }
            };
        }
    }

    @Nullable
    public static class_1263 getInventory(CustomChestBlock block, class_2680 state, class_1937 world, class_2338 pos, boolean allowBlocked) {
        return (class_1263)world.method_8321(pos);
    }

    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11455;
    }

    @Override
    protected class_265 method_9530(
        class_2680 state, class_1922 world, class_2338 pos, class_3726 context
    ) {
        // Unpaired chests use SHAPE. Each paired case keeps SHAPE but stretches one horizontal
        // side out to the block edge (0 or 16), chosen by FACING and by whether the type is
        // field_12574. For example, field_11035 with field_12574 spans x from 0 to 15.
        if (state.method_11654(CHEST_TYPE) == class_2745.field_12569) {
            return SHAPE;
        }

        class_2350 facing = state.method_11654(FACING);
        class_2745 type = state.method_11654(CHEST_TYPE);

        return switch (facing) {
            // DOUBLE V
            case field_11035 -> type == class_2745.field_12574
                ? class_2248.method_9541(0.0, 0.0, 1.0, 15.0, 14.0, 15.0)
                : class_2248.method_9541(1.0, 0.0, 1.0, 16.0, 14.0, 15.0);
            // DOUBLE ^
            case field_11043 -> type == class_2745.field_12574
                ? class_2248.method_9541(1.0, 0.0, 1.0, 16.0, 14.0, 15.0)
                : class_2248.method_9541(0.0, 0.0, 1.0, 15.0, 14.0, 15.0);
            // DOUBLE <
            case field_11039 -> type == class_2745.field_12574
                ? class_2248.method_9541(1.0, 0.0, 0.0, 15.0, 14.0, 15.0)
                : class_2248.method_9541(1.0, 0.0, 1.0, 15.0, 14.0, 16.0);
            // DOUBLE >
            case field_11034 -> type == class_2745.field_12574
                ? class_2248.method_9541(1.0, 0.0, 1.0, 15.0, 14.0, 16.0)
                : class_2248.method_9541(1.0, 0.0, 0.0, 15.0, 14.0, 15.0);
            // Any facing not matched above falls back to the unpaired box.
            default -> SHAPE;
        };
    }

    @Nullable
    public <T extends class_2586> class_5558<T> method_31645(
        class_1937 world, class_2680 state, class_2591<T> type
    ) {
        // Chooses the tick routine by world side: client worlds get clientTick, others get
        // serverTick. Both lambdas cast the ticking entity to CustomChestBlockEntity.
        if (world.method_8608()) {
            return (tickWorld, tickPos, tickState, tickEntity) ->
                CustomChestBlockEntity.clientTick(
                    tickWorld,
                    tickPos,
                    tickState,
                    (CustomChestBlockEntity) tickEntity
                );
        } else {
            return (tickWorld, tickPos, tickState, tickEntity) ->
                CustomChestBlockEntity.serverTick(
                    tickWorld,
                    tickPos,
                    tickState,
                    (CustomChestBlockEntity) tickEntity
                );
        }
    }

    protected void method_9588(
        class_2680 state,
        class_3218 world,
        class_2338 pos,
        class_5819 random
    ) {
        // Scheduled ticks are forwarded to the chest's block entity. Other block entity types are
        // ignored.
        class_2586 blockEntity = world.method_8321(pos);
        if (blockEntity instanceof CustomChestBlockEntity) {
            ((CustomChestBlockEntity)blockEntity).onScheduledTick();
        }
    }

    @Override
    protected void method_66388(
        class_2680 state,
        class_3218 world,
        class_2338 pos,
        boolean moved
    ) {
        // Runs only when the block at pos is now a different block. State changes within this
        // block, such as pairing or waterlogging, leave the contents in place.
        if (!state.method_27852(world.method_8320(pos).method_26204())) {
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof CustomChestBlockEntity chestBe) {

                // --- Don't drop items if currently upgrading ---
                if (!chestBe.isUpgrading()) {
                    // Scatters the stacks from method_11282 at pos. This happens before
                    // super.method_66388 runs.
                    class_1264.method_17349(world, pos, chestBe.method_11282());
                }
                world.method_8455(pos, this);
            }
            super.method_66388(state, world, pos, moved);
        }
    }

    public class_2680 method_9605(class_1750 ctx) {
        class_2745 chestType = class_2745.field_12569;
        // Without a join or automatic pairing, the chest faces opposite to ctx.method_8042().
        class_2350 direction = ctx.method_8042().method_10153();
        class_3610 fluidState = ctx.method_8045().method_8316(ctx.method_8037());
        // When the placer sneaks and a horizontal face was clicked, the chest may join the clicked
        // chest. It joins only if that chest is unpaired, of this block, and faces across the
        // clicked axis.
        boolean sneaking = ctx.method_8046();
        class_2350 side = ctx.method_8038();
        // A join needs a horizontal clicked face, so clicking the top or bottom of a chest never
        // joins, even when sneaking.
        if (side.method_10166().method_10179() && sneaking) {
            class_2350 neighborFacing = this.getNeighborChestDirection(
                ctx.method_8045(),
                ctx.method_8037(),
                side.method_10153()
            );
            // The axis check rejects a neighbor reached through its front or back. On a join the
            // new chest copies the neighbor's facing. It becomes field_12571 when
            // neighborFacing.method_10160() points from the new block to the neighbor, and
            // field_12574 otherwise, so its getFacing points at the neighbor. The neighbor, still
            // unpaired, then pairs back through method_9559.
            if (neighborFacing != null && neighborFacing.method_10166() != side.method_10166()) {
                direction = neighborFacing;
                chestType = neighborFacing.method_10160() == side.method_10153()
                    ? class_2745.field_12571
                    : class_2745.field_12574;
            }
        }

        // Automatic pairing applies only when the placer is not sneaking. If the placer sneaks and
        // no join happened, the chest stays unpaired.
        if (chestType == class_2745.field_12569 && !sneaking) {
            // getChestType pairs with an unpaired same-block neighbor on either side that already
            // faces the same way. With no such neighbor, the chest stays field_12569.
            chestType = getChestType(
                ctx.method_8045(),
                ctx.method_8037(),
                direction
            );
        }

        // WATERLOGGED is true only when the fluid already at the placement position is
        // class_3612.field_15910.
        return this.method_9564()
            .method_11657(FACING, direction)
            .method_11657(CHEST_TYPE, chestType)
            .method_11657(WATERLOGGED, fluidState.method_15772() == class_3612.field_15910);
    }

    public class_2745 getChestType(class_1937 world, class_2338 pos, class_2350 facing) {
        // The method_10170 side is checked first. With matching unpaired chests on both sides, the
        // result is field_12574 and the chest on the other side stays unpaired.
        if (facing == this.getNeighborChestDirection(world, pos, facing.method_10170())) {
            return class_2745.field_12574;
        } else {
            return facing == this.getNeighborChestDirection(world, pos, facing.method_10160())
                ? class_2745.field_12571
                : class_2745.field_12569;
        }
    }

    @Nullable
    private class_2350 getNeighborChestDirection(class_1937 world, class_2338 pos, class_2350 neighborOffset) {
        // Returns the neighbor's FACING only for an unpaired chest of this same block. A paired
        // chest, a different chest block or any other block gives null, so a chest never joins a
        // pair that already exists.
        class_2680 blockState = world.method_8320(pos.method_10093(neighborOffset));
        return blockState.method_27852(this)
            && blockState.method_11654(CHEST_TYPE) == class_2745.field_12569
            ? blockState.method_11654(FACING)
            : null;
    }

    @Override
    protected class_2680 method_9559(
        class_2680 state,
        class_4538 world,
        class_10225 tickView,
        class_2338 pos,
        class_2350 direction,
        class_2338 neighborPos,
        class_2680 neighborState,
        class_5819 random
    ) {
        // A waterlogged chest schedules a field_15910 tick on every neighbor update, using that
        // fluid's own delay from method_15789.
        if (state.method_11654(WATERLOGGED)) {
            tickView.method_64312(
                pos,
                class_3612.field_15910,
                class_3612.field_15910.method_15789(world)
            );
        }

        // Pairing is only updated when both chests face the same way, this one is unpaired, and
        // the neighbor is on a horizontal side and paired toward it. Two unpaired chests stay
        // apart, as a sneaking placer left them.
        if (neighborState.method_27852(this) && direction.method_10166().method_10179()) {
            class_2745 neighborType = neighborState.method_11654(CHEST_TYPE);
            class_2350 facing = state.method_11654(FACING);
            if (facing == neighborState.method_11654(FACING)
                && state.method_11654(CHEST_TYPE) == class_2745.field_12569) {
                if (neighborType != class_2745.field_12569
                    && getFacing(neighborState) == direction.method_10153()) {
                    // Takes the opposite of the neighbor's type, so a field_12574 neighbor
                    // pointing here makes this chest field_12571 and the two getFacing results
                    // point at each other. This is how the first chest of a sneak join gets
                    // paired.
                    return state.method_11657(CHEST_TYPE, neighborType.method_11824());
                }
            }
        } else if (getFacing(state) == direction) {
            // Reached when the neighbor on that side is not this block, or the side is vertical.
            // If that side is where getFacing points, the chest becomes unpaired. For an already
            // unpaired chest this only sets the same value again.
            return state.method_11657(CHEST_TYPE, class_2745.field_12569);
        }

        return super.method_9559(
            state,
            world,
            tickView,
            pos,
            direction,
            neighborPos,
            neighborState,
            random
        );
    }

    /**
     * Gives the side where the other half would sit: method_10170 of FACING for field_12574,
     * method_10160 otherwise. Unlike getDirectionToOther, it returns a side for an unpaired chest
     * too.
     */
    public static class_2350 getFacing(class_2680 state) {
        class_2350 direction = state.method_11654(FACING);
        return state.method_11654(CHEST_TYPE) == class_2745.field_12574
            ? direction.method_10170()
            : direction.method_10160();
    }

    @Override
    protected class_3610 method_9545(class_2680 state) {
        // A waterlogged chest reports the fluid state from field_15910.method_15729(false).
        // Otherwise the parent's fluid state is used.
        return state.method_11654(WATERLOGGED)
            ? class_3612.field_15910.method_15729(false)
            : super.method_9545(state);
    }

    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        // Only FACING turns. CHEST_TYPE is kept, because both halves turn together and each keeps
        // its side relative to its facing.
        return state.method_11657(
            FACING,
            rotation.method_10503(state.method_11654(FACING))
        );
    }

    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        // A mirror swaps the halves' sides, so each paired half takes the opposite type.
        class_2680 mirrored = state.method_26186(mirror.method_10345(state.method_11654(FACING)));
        // The facing is first turned by the rotation that mirror.method_10345 gives for it.
        // field_11302 is the one mirror that keeps the type.
        return mirror == class_2415.field_11302 ? mirrored : mirrored.method_11657(CHEST_TYPE, mirrored.method_11654(CHEST_TYPE).method_11824());
    }

    @Nullable
    public static class_2350 getDirectionToOther(class_2680 state) {
        // Matches getFacing for paired chests, but returns null for field_12569 so callers can
        // detect an unpaired chest.
        class_2350 direction = state.method_11654(FACING);
        class_2745 chestType = state.method_11654(CHEST_TYPE);
        if (chestType == class_2745.field_12569) {
            return null;
        } else {
            return chestType == class_2745.field_12574
                ? direction.method_10170()
                : direction.method_10160();
        }
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, CHEST_TYPE, WATERLOGGED);
    }

    /**
     * The after-break drop, hardness and breaking speed below follow the per-chest
     * axe requirement, axe tier and hardness config options.
     */

    @Override
    public void method_9556(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, @Nullable class_2586 blockEntity, class_1799 stack) {
        // Only the side where method_8608 is false decides the drop. super.method_9556 is not
        // called, so this method drops at most one chest item. The stored contents leave through
        // method_66388.
        if (!world.method_8608()) {
            // Check if this chest requires an axe
            boolean requiresAxe = false;
            int requiredTier = 0;
            class_2248 block = state.method_26204();
            // Chests other than the four configured ones keep requiresAxe false and tier 0, so
            // they drop whenever the player is not in creative mode.
            if (block == ModBlocks.IRON_CHEST) {
                requiresAxe = ModServerConfig.IRON_CHEST_REQUIRES_AXE;
                requiredTier = ModServerConfig.IRON_CHEST_AXE_TIER;
            } else if (block == ModBlocks.GOLD_CHEST) {
                requiresAxe = ModServerConfig.GOLD_CHEST_REQUIRES_AXE;
                requiredTier = ModServerConfig.GOLD_CHEST_AXE_TIER;
            } else if (block == ModBlocks.DIAMOND_CHEST) {
                requiresAxe = ModServerConfig.DIAMOND_CHEST_REQUIRES_AXE;
                requiredTier = ModServerConfig.DIAMOND_CHEST_AXE_TIER;
            } else if (block == ModBlocks.NETHERITE_CHEST) {
                requiresAxe = ModServerConfig.NETHERITE_CHEST_REQUIRES_AXE;
                requiredTier = ModServerConfig.NETHERITE_CHEST_AXE_TIER;
            }

            boolean canHarvest = true;
            if (requiresAxe) {
                boolean isAxe = stack.method_31573(class_3489.field_42612);
                int heldTier = getToolTier(stack);
                // The stack must carry the tag checked as isAxe and reach the tier. For example,
                // with required tier 3 a diamond_axe (3) passes, while an iron_axe (2) fails and
                // nothing drops.
                if (!isAxe || heldTier < requiredTier) {
                    canHarvest = false;
                }
            }

            // Drop the chest item only if it was harvested properly outside of creative mode
            if (canHarvest && !player.method_68878()) {
                class_2248.method_9577(world, pos, new class_1799(this));
            }
        }
    }

    private int getToolTier(class_1799 stack) {
        // The tier is read from the tool's item id, as no tool carries its material's tag: for
        // example netherite_axe gives 4. Any other stack counts as tier 0.
        String id = class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
        // Prefixes are tested from the highest tier down. stone_ and copper_ share tier 1, while
        // wooden_, golden_ and any unmatched id give 0, so a required tier of 0 accepts any axe.
        if (id.startsWith("netherite_")) return 4;
        if (id.startsWith("diamond_")) return 3;
        if (id.startsWith("iron_")) return 2;
        if (id.startsWith("stone_")) return 1;
        if (id.startsWith("copper_")) return 1;
        if (id.startsWith("wooden_")) return 0;
        if (id.startsWith("golden_")) return 0;
        return 0;
    }

    @Override
    public float method_36555() {
        // Use config value for hardness
        if (this == ModBlocks.IRON_CHEST) return ModServerConfig.IRON_CHEST_HARDNESS;
        if (this == ModBlocks.GOLD_CHEST) return ModServerConfig.GOLD_CHEST_HARDNESS;
        if (this == ModBlocks.DIAMOND_CHEST) return ModServerConfig.DIAMOND_CHEST_HARDNESS;
        if (this == ModBlocks.NETHERITE_CHEST) return ModServerConfig.NETHERITE_CHEST_HARDNESS;
        return super.method_36555();
    }

    @Override
    protected float method_9594(class_2680 state, class_1657 player, class_1922 world, class_2338 pos) {
        float hardness = this.method_36555();
        // A hardness of -1 gives zero progress per tick, so the block cannot be mined.
        if (hardness == -1.0f) return 0.0f;
        // Determine if this chest requires an axe and the correct tier
        boolean requiresAxe = false;
        int requiredTier = 0;
        class_2248 block = state.method_26204();
        if (block == ModBlocks.IRON_CHEST) {
            requiresAxe = ModServerConfig.IRON_CHEST_REQUIRES_AXE;
            requiredTier = ModServerConfig.IRON_CHEST_AXE_TIER;
        } else if (block == ModBlocks.GOLD_CHEST) {
            requiresAxe = ModServerConfig.GOLD_CHEST_REQUIRES_AXE;
            requiredTier = ModServerConfig.GOLD_CHEST_AXE_TIER;
        } else if (block == ModBlocks.DIAMOND_CHEST) {
            requiresAxe = ModServerConfig.DIAMOND_CHEST_REQUIRES_AXE;
            requiredTier = ModServerConfig.DIAMOND_CHEST_AXE_TIER;
        } else if (block == ModBlocks.NETHERITE_CHEST) {
            requiresAxe = ModServerConfig.NETHERITE_CHEST_REQUIRES_AXE;
            requiredTier = ModServerConfig.NETHERITE_CHEST_AXE_TIER;
        }
        boolean canHarvest = true;
        if (requiresAxe) {
            // Reads the player's current stack from method_6047 each time progress is computed.
            // method_9556 instead checks the stack passed in at the break.
            class_1799 stack = player.method_6047();
            boolean isAxe = stack.method_31573(class_3489.field_42612);
            int heldTier = getToolTier(stack);
            if (!isAxe || heldTier < requiredTier) {
                canHarvest = false;
            }
        }
        float speed = player.method_7351(state);
        // Progress per tick is speed / hardness / divisor. With speed 1 and hardness 3, a proper
        // harvest gives 1/3/30 ≈ 0.0111 and the wrong tool gives 1/3/100 ≈ 0.0033, about 3.3 times
        // slower.
        int harvestDivisor = canHarvest ? 30 : 100;
        return speed / hardness / harvestDivisor;
    }
}
