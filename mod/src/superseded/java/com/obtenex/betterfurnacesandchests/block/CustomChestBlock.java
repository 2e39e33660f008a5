/*
 * A tiered chest block that can join an adjacent chest of the same block facing the same way, with
 * FACING, CHEST_TYPE and WATERLOGGED held in its block state. Placement in method_9605 picks a
 * facing and type, neighbor updates in method_9559 join or split pairs, and getInventory rebuilds
 * the combined class_1258 from block states on each call. Opening goes through method_17454, which
 * wraps that inventory in a factory that sends the row count to the client and asks the block
 * entity for the handler. Breaking reads per-tier axe rules from ModConfig, which decide both
 * break speed and whether the chest item drops, while ticking is passed on to
 * CustomChestBlockEntity.
 */
package com.obtenex.betterfurnacesandchests.block;

import com.obtenex.betterfurnacesandchests.block.entity.CustomChestBlockEntity;
import com.obtenex.betterfurnacesandchests.config.ModConfig;
import com.obtenex.betterfurnacesandchests.init.ModBlocks;
import com.obtenex.betterfurnacesandchests.mixin.DoubleInventoryAccessor;
import com.obtenex.betterfurnacesandchests.network.ChestPayload;
import com.mojang.serialization.MapCodec;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_10225;
import net.minecraft.class_1258;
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
import net.minecraft.class_2769;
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
    public static final MapCodec<CustomChestBlock> CODEC = method_54094(CustomChestBlock::new);
    public MapCodec<? extends CustomChestBlock> method_53969() { return CODEC; }
    public static final class_2754<class_2350> FACING = class_2741.field_12481;
    public static final class_2754<class_2745> CHEST_TYPE = class_2741.field_12506;
    public static final class_2746 WATERLOGGED = class_2741.field_12508;
    /**
     * Box for an unpaired chest, inset one unit on each horizontal side and 14 units tall on the
     * 16-unit block grid; method_9530 extends one side of it to 0 or 16 for a paired half.
     */
    protected static final class_265 SHAPE = class_2248.method_9541(1.0, 0.0, 1.0, 15.0, 14.0, 15.0);

    public CustomChestBlock(class_4970.class_2251 settings) {
        super(settings);
        // Default state: facing field_11043, unpaired type field_12569 and not waterlogged;
        // method_9605 sets all three again on placement.
        this.method_9590((class_2680)((class_2680)((class_2680)((class_2680)this.field_10647.method_11664()).method_11657(FACING, class_2350.field_11043)).method_11657(CHEST_TYPE, class_2745.field_12569)).method_11657(WATERLOGGED, false));
    }

    @Nullable
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new CustomChestBlockEntity(pos, state);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // The screen is opened only when method_8608 is false, the same flag method_31645 uses to
        // pick serverTick; on the other side the method still returns field_5812 without opening
        // anything.
        if (!world.method_8608()) {
            class_3908 screenHandlerFactory = method_17454(state, world, pos);
            if (screenHandlerFactory != null) {
                player.method_17355(screenHandlerFactory);
            }
        }

        return class_1269.field_5812;
    }

    @Nullable
    protected class_3908 method_17454(class_2680 state, class_1937 world, class_2338 pos) {
        // Null here means method_8321 found no block entity at pos, and returning null makes
        // method_55766 open nothing.
        final class_1263 inventory = getInventory(this, state, world, pos, false);
        if (inventory == null) {
            return null;
        }
        
        return new ExtendedScreenHandlerFactory<ChestPayload>() {
            @Override
            public ChestPayload getScreenOpeningData(class_3222 player) {
                // Rows are the slot count divided by 9, so a combined inventory reports the rows
                // of both halves together, e.g. two 54-slot halves give 108 / 9 = 12 rows; integer
                // division drops any slots past a multiple of 9.
                return new ChestPayload(inventory.method_5439() / 9);
            }

            @Override
            public class_2561 method_5476() {
                // For a combined inventory, the first half's custom name wins, then the second's,
                // each checked with method_16914 through the mixin accessor; if neither has one,
                // the checks below run and can end at the block's own name from method_9518.
                if (inventory instanceof class_1258) {
                    class_1258 di = (class_1258) inventory;
                    DoubleInventoryAccessor accessor = (DoubleInventoryAccessor) di;
                    if (accessor.bfc$getFirst() instanceof class_1275 nameable && nameable.method_16914()) {
                        return nameable.method_5476();
                    }
                    if (accessor.bfc$getSecond() instanceof class_1275 nameable && nameable.method_16914()) {
                        return nameable.method_5476();
                    }
                }
                // A single inventory that is class_1275 gives its name even when method_16914 is
                // false, unlike the paired case above.
                if (inventory instanceof class_1275) {
                    class_1275 nameable = (class_1275) inventory;
                    return nameable.method_5476();
                }
                return state.method_26204().method_9518();
            }
            
            @Nullable
            @Override
            public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
                // The block entity is looked up again when the menu is built, and the menu is null
                // if pos no longer holds a CustomChestBlockEntity; the inventory captured earlier,
                // possibly combined, is passed on so both halves share one handler.
                class_2586 be = world.method_8321(pos);
                if (be instanceof CustomChestBlockEntity chestBe) {
                    return chestBe.createScreenHandler(syncId, playerInventory, inventory);
                }
                return null;
            }
        };
    }

    @Nullable
    public static class_1263 getInventory(CustomChestBlock block, class_2680 state, class_1937 world, class_2338 pos, boolean allowBlocked) {
        // A chest falls back to its own block entity alone when its partner position holds another
        // block, an unpaired chest, a chest of the same type, or one facing another way.
        class_2745 chestType = (class_2745) state.method_11654(CHEST_TYPE);
        if (chestType == class_2745.field_12569) {
            return (class_1263) world.method_8321(pos);
        } else {
            class_2338 otherPos = pos.method_10093(getDirectionToOther(state));
            class_2680 otherState = world.method_8320(otherPos);
            // Only allow merging between the same tier
            if (otherState.method_27852(block)) {
                class_2745 otherType = (class_2745) otherState.method_11654(CHEST_TYPE);
                if (otherType != class_2745.field_12569 && chestType != otherType && state.method_11654(FACING) == otherState.method_11654(FACING)) {
                    class_1263 otherInventory = (class_1263) world.method_8321(otherPos);
                    if (otherInventory != null) {
                        class_1263 currentInventory = (class_1263) world.method_8321(pos);
                        // The field_12571 half is placed first in class_1258 whichever half was
                        // opened, so both halves present the same slot order.
                        return chestType == class_2745.field_12571
                                ? (class_1263) new class_1258(currentInventory, otherInventory)
                                : (class_1263) new class_1258(otherInventory, currentInventory);
                    }
                }
            }
            return (class_1263) world.method_8321(pos);
        }
    }
    
    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11455;
    }
    
    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Unpaired chests use SHAPE, while a paired half reaches 0 or 16 on one horizontal side,
        // picked by facing and type, so the boxes of the two halves meet at their shared edge.
        if (state.method_11654(CHEST_TYPE) == class_2745.field_12569) {
            return SHAPE;
        }
        class_2350 facing = (class_2350) state.method_11654(FACING);
        class_2745 type = (class_2745) state.method_11654(CHEST_TYPE);
        switch(facing) {
            case field_11043:
                return type == class_2745.field_12574 ? class_2248.method_9541(1.0, 0.0, 1.0, 16.0, 14.0, 15.0) : class_2248.method_9541(0.0, 0.0, 1.0, 15.0, 14.0, 15.0);
            case field_11035:
                return type == class_2745.field_12574 ? class_2248.method_9541(0.0, 0.0, 1.0, 15.0, 14.0, 15.0) : class_2248.method_9541(1.0, 0.0, 1.0, 16.0, 14.0, 15.0);
            case field_11039:
                return type == class_2745.field_12574 ? class_2248.method_9541(1.0, 0.0, 0.0, 15.0, 14.0, 15.0) : class_2248.method_9541(1.0, 0.0, 1.0, 15.0, 14.0, 16.0);
            case field_11034:
                return type == class_2745.field_12574 ? class_2248.method_9541(1.0, 0.0, 1.0, 15.0, 14.0, 16.0) : class_2248.method_9541(1.0, 0.0, 0.0, 15.0, 14.0, 15.0);
            default:
                return SHAPE;
        }
    }
    
    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // Both tickers cast tickEntity to CustomChestBlockEntity, so the block entity type this
        // block is given must produce that class.
        if (world.method_8608()) {
            return (tickWorld, tickPos, tickState, tickEntity) -> CustomChestBlockEntity.clientTick(tickWorld, tickPos, tickState, (CustomChestBlockEntity) tickEntity);
        } else {
            return (tickWorld, tickPos, tickState, tickEntity) -> CustomChestBlockEntity.serverTick(tickWorld, tickPos, tickState, (CustomChestBlockEntity) tickEntity);
        }
    }
    
    @Override
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        // Scheduled ticks are passed to the block entity and ignored if pos holds anything else.
        class_2586 blockEntity = world.method_8321(pos);
        if (blockEntity instanceof CustomChestBlockEntity) {
            ((CustomChestBlockEntity) blockEntity).onScheduledTick();
        }
    }
    
    @Override
    protected void method_66388(class_2680 state, class_3218 world, class_2338 pos, boolean moved) {
        // This runs only when the block at pos is no longer this block, so state changes that keep
        // the block, such as pairing or waterlogging, spill no items. Contents are scattered
        // before neighbors are notified, and super runs last.
        if (!state.method_27852(world.method_8320(pos).method_26204())) {
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof CustomChestBlockEntity) {
                class_1264.method_5451(world, pos, (CustomChestBlockEntity) blockEntity);
                world.method_8455(pos, this);
            }
            super.method_66388(state, world, pos, moved);
        }
    }
    
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        class_2745 chestType = class_2745.field_12569;
        // The chest defaults to facing opposite method_8042, unpaired. When the clicked side's
        // axis passes method_10179 and sneaking is true, it tries to join the unpaired chest
        // behind the clicked face: it copies that chest's facing if that facing is not on the
        // clicked axis, and takes field_12571 or field_12574 by comparing the neighbor's
        // method_10160 turn with the clicked side.
        class_2350 direction = ctx.method_8042().method_10153();
        class_3610 fluidState = ctx.method_8045().method_8316(ctx.method_8037());
        boolean sneaking = ctx.method_8046();
        class_2350 side = ctx.method_8038();
        if (side.method_10166().method_10179() && sneaking) {
            class_2350 neighborDirection = getNeighborChestDirection(ctx.method_8045(), ctx.method_8037(), side.method_10153());
            if (neighborDirection != null && neighborDirection.method_10166() != side.method_10166()) {
                direction = neighborDirection;
                chestType = neighborDirection.method_10160() == side.method_10153() ? class_2745.field_12571 : class_2745.field_12574;
            }
        }
        // With sneaking but no joinable neighbor, the chest stays unpaired, because the automatic
        // pairing below runs only when not sneaking.
        if (chestType == class_2745.field_12569 && !sneaking) {
            chestType = getChestType(ctx.method_8045(), ctx.method_8037(), direction);
        }
        // Waterlogged only when the fluid already at the placement position is field_15910 itself.
        return (class_2680)((class_2680)((class_2680)this.method_9564().method_11657(FACING, direction)).method_11657(CHEST_TYPE, chestType)).method_11657(WATERLOGGED, fluidState.method_15772() == class_3612.field_15910);
    }
    
    protected class_2745 getChestType(class_1937 world, class_2338 pos, class_2350 facing) {
        // Pairs only with an unpaired chest of this same block that faces the same way. A match on
        // the method_10170 side gives field_12574 and one on the method_10160 side gives
        // field_12571; method_10170 is checked first when both qualify.
        if (facing == getNeighborChestDirection(world, pos, facing.method_10170())) {
            return class_2745.field_12574;
        } else {
            return facing == getNeighborChestDirection(world, pos, facing.method_10160()) ? class_2745.field_12571 : class_2745.field_12569;
        }
    }

    @Nullable
    private class_2350 getNeighborChestDirection(class_1937 world, class_2338 pos, class_2350 neighborOffset) {
        class_2680 blockState = world.method_8320(pos.method_10093(neighborOffset));
        // Returns a facing only for an unpaired chest of this exact block, else null; callers
        // compare the result with a facing, so null never matches.
        return blockState.method_27852(this) && blockState.method_11654(CHEST_TYPE) == class_2745.field_12569 ? (class_2350) blockState.method_11654(FACING) : null;
    }
    
    @Override
    protected class_2680 method_9559(class_2680 state, class_4538 world, class_10225 tickView, class_2338 pos,
            class_2350 direction, class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
        // While waterlogged, a fluid tick for field_15910 is scheduled at that fluid's own rate so
        // the water keeps updating.
        if ((Boolean)state.method_11654(WATERLOGGED)) {
            tickView.method_64312(pos, class_3612.field_15910, class_3612.field_15910.method_15789(world));
        }
        // An unpaired chest joins a horizontal neighbor of this block that faces the same way,
        // already has a type, and whose getFacing points back here; method_11824 gives it the
        // other type so the halves differ. The else branch resets to field_12569 when the update
        // comes from the getFacing side and that neighbor is not this block on a horizontal axis.
        if (neighborState.method_27852(this) && direction.method_10166().method_10179()) {
            class_2745 neighborType = (class_2745)neighborState.method_11654(CHEST_TYPE);
            class_2350 facing = (class_2350)state.method_11654(FACING);
            if (facing == neighborState.method_11654(FACING) && state.method_11654(CHEST_TYPE) == class_2745.field_12569) {
                if (neighborType != class_2745.field_12569 && getFacing(neighborState) == direction.method_10153()) {
                    return (class_2680)state.method_11657(CHEST_TYPE, neighborType.method_11824());
                }
            }
        }
        else if (getFacing(state) == direction) {
            return (class_2680)state.method_11657(CHEST_TYPE, class_2745.field_12569);
        }
        return super.method_9559(state, world, tickView, pos, direction, neighborPos, neighborState, random);
    }

    /**
     * The partner's side: method_10170 of the facing for field_12574, method_10160 otherwise.
     * Unlike getDirectionToOther, it returns a direction for unpaired chests too, so callers must
     * check the type themselves.
     */
    public static class_2350 getFacing(class_2680 state) {
        class_2350 direction = (class_2350)state.method_11654(FACING);
        return state.method_11654(CHEST_TYPE) == class_2745.field_12574 ? direction.method_10170() : direction.method_10160();
    }
    
    @Override
    protected class_3610 method_9545(class_2680 state) {
        // A waterlogged chest reports the method_15729(false) state of field_15910 so the block
        // keeps holding its water.
        return (Boolean)state.method_11654(WATERLOGGED) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }
    
    @Override
    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return (class_2680)state.method_11657(FACING, rotation.method_10503((class_2350)state.method_11654(FACING)));
    }
    
    @Override
    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_26186(mirror.method_10345((class_2350)state.method_11654(FACING)));
    }

    public static class_2350 getDirectionToOther(class_2680 state) {
        class_2350 direction = (class_2350)state.method_11654(FACING);
        class_2745 chestType = (class_2745)state.method_11654(CHEST_TYPE);
        // Null for unpaired chests; getInventory rules that case out before passing the result to
        // method_10093.
        if (chestType == class_2745.field_12569) {
            return null;
        }
        return chestType == class_2745.field_12574 ? direction.method_10170() : direction.method_10160();
    }
    
    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(new class_2769[]{FACING, CHEST_TYPE, WATERLOGGED});
    }

    @Override
    public void method_9556(class_1937 world, class_1657 player, class_2338 pos, class_2680 state,
            @Nullable class_2586 blockEntity, class_1799 stack) {
        // The chest item is dropped here by hand, only when method_8608 is false; contents are
        // dropped separately when the block is replaced. This test must match the one in
        // method_9594 so break speed and drop agree.
        if (!world.method_8608()) {
            // Determine if the player can harvest
            boolean requiresAxe = false;
            int requiredTier = 0;
            // A CustomChestBlock that is none of the four registered tiers keeps requiresAxe
            // false, so it always passes the harvest check.
            class_2248 block = state.method_26204();
            if (block == ModBlocks.IRON_CHEST) {
                requiresAxe = ModConfig.IRON_CHEST_REQUIRES_AXE;
                requiredTier = ModConfig.IRON_CHEST_AXE_TIER;
            } else if (block == ModBlocks.GOLD_CHEST) {
                requiresAxe = ModConfig.GOLD_CHEST_REQUIRES_AXE;
                requiredTier = ModConfig.GOLD_CHEST_AXE_TIER;
            } else if (block == ModBlocks.DIAMOND_CHEST) {
                requiresAxe = ModConfig.DIAMOND_CHEST_REQUIRES_AXE;
                requiredTier = ModConfig.DIAMOND_CHEST_AXE_TIER;
            } else if (block == ModBlocks.NETHERITE_CHEST) {
                requiresAxe = ModConfig.NETHERITE_CHEST_REQUIRES_AXE;
                requiredTier = ModConfig.NETHERITE_CHEST_AXE_TIER;
            }
            boolean canHarvest = true;
            if (requiresAxe) {
                boolean isAxe = stack.method_31573(class_3489.field_42612); // AXES
                int heldTier = getToolTier(stack);
                if (!isAxe || heldTier < requiredTier) {
                    canHarvest = false;
                }
            }
            // No item drops when method_68878 is true for the player, even if the tool qualifies.
            if (canHarvest && !player.method_68878()) {
                class_2248.method_9577(world, pos, new class_1799(this));
            }
        }
    }

    /**
     * Item ids are checked from highest to lowest. An item with no matching id counts as tier 0, so
     * a required tier of 0 accepts any axe.
     */
    private int getToolTier(class_1799 stack) {
        // Map vanilla tool ids to tier
        String id = class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
        // Only the path of the item's registry id is read, not its namespace: e.g. a path of
        // diamond_axe gives 3, which meets a required tier of 3 or less. Stone and copper share
        // tier 1, and wooden and golden share 0.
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
        // Hardness comes from the config for each chest tier
        if (this == ModBlocks.IRON_CHEST) {
            return ModConfig.IRON_CHEST_HARDNESS;
        }
        if (this == ModBlocks.GOLD_CHEST) {
            return ModConfig.GOLD_CHEST_HARDNESS;
        }
        if (this == ModBlocks.DIAMOND_CHEST) {
            return ModConfig.DIAMOND_CHEST_HARDNESS;
        }
        if (this == ModBlocks.NETHERITE_CHEST) {
            return ModConfig.NETHERITE_CHEST_HARDNESS;
        }
        return super.method_36555();
    }

    @Override
    protected float method_9594(class_2680 state, class_1657 player, class_1922 world, class_2338 pos) {
        // Progress is tool speed divided by hardness, then by 30 when harvestable or 100 when not;
        // e.g. speed 8 and hardness 5 give 8/5/30 ≈ 0.053 against 8/5/100 = 0.016, so the
        // harvestable case is 10/3 times faster.
        float hardness = method_36555();
        if (hardness == -1.0F) {
            // Unbreakable block
            return 0.0F;
        }
        // Determine if the player can harvest
        boolean requiresAxe = false;
        int requiredTier = 0;
        class_2248 block = state.method_26204();
        if (block == ModBlocks.IRON_CHEST) {
            requiresAxe = ModConfig.IRON_CHEST_REQUIRES_AXE;
            requiredTier = ModConfig.IRON_CHEST_AXE_TIER;
        } else if (block == ModBlocks.GOLD_CHEST) {
            requiresAxe = ModConfig.GOLD_CHEST_REQUIRES_AXE;
            requiredTier = ModConfig.GOLD_CHEST_AXE_TIER;
        } else if (block == ModBlocks.DIAMOND_CHEST) {
            requiresAxe = ModConfig.DIAMOND_CHEST_REQUIRES_AXE;
            requiredTier = ModConfig.DIAMOND_CHEST_AXE_TIER;
        } else if (block == ModBlocks.NETHERITE_CHEST) {
            requiresAxe = ModConfig.NETHERITE_CHEST_REQUIRES_AXE;
            requiredTier = ModConfig.NETHERITE_CHEST_AXE_TIER;
        }
        boolean canHarvest = true;
        if (requiresAxe) {
            // The stack comes from method_6047 of the player here, while method_9556 receives it
            // as a parameter; both apply the same tag and tier test.
            class_1799 stack = player.method_6047();
            boolean isAxe = stack.method_31573(class_3489.field_42612); // AXES
            int heldTier = getToolTier(stack);
            if (!isAxe || heldTier < requiredTier) {
                canHarvest = false;
            }
        }
        // Apply Minecraft vanilla harvest logic
        float speed = player.method_7351(state);
        int divisor = canHarvest ? 30 : 100;
        return speed / hardness / divisor;
    }
}
