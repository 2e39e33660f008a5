/*
 * Defines a furnace block with FACING and LIT properties, backed by a ModFurnaceBlockEntity that
 * method_31645 ticks through ModFurnaceBlockEntity.tick. Using the block opens the screen handler
 * factory that method_17454 takes from the block entity at pos. Replacing the block with a
 * different one scatters that entity's contents. Hardness, break progress and whether the broken
 * block drops itself come from ModServerConfig, by comparing this block with the iron, gold,
 * diamond and netherite instances. method_9594 and method_9556 run the same pickaxe and tier test
 * through getToolTier. While LIT is true, method_9496 adds a random sound and particles at the
 * front face.
 */
package com.obtenex.betterfurnacesandchests.block;

import com.obtenex.betterfurnacesandchests.block.entity.ModFurnaceBlockEntity;
import com.obtenex.betterfurnacesandchests.config.ModServerConfig;
import com.obtenex.betterfurnacesandchests.init.ModBlockEntities;
import com.obtenex.betterfurnacesandchests.init.ModBlocks;

import net.minecraft.class_1264;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3489;
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

import org.jspecify.annotations.Nullable;

public class FurnaceBlock extends class_2248 implements class_2343 {
    /**
     * Direction the front faces; method_9496 reads it to place particles, and placement, rotation
     * and mirroring set it.
     */
    public static final class_2754<class_2350> FACING = class_2741.field_12481;
    /**
     * Gates the effects in method_9496 and the extra cook progress in ModFurnaceBlockEntity.tick,
     * which reads it as FurnaceBlock.LIT.
     */
    public static final class_2746 LIT = class_2741.field_12548;

    public FurnaceBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state faces class_2350.field_11043 and is unlit; both properties must be
        // declared in method_9515 or these method_11657 calls are not accepted.
        this.method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043).method_11657(LIT, false));
    }

    /**
     * Creates one new block entity per placed block; its constructor fixes the type to
     * FURNACE_BLOCK_ENTITY, which is the type method_31645 matches before handing out a ticker.
     */
    public @Nullable class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new ModFurnaceBlockEntity(pos, state);
    }

    public class_2680 method_9605(class_1750 ctx) {
        // Only FACING is set, so LIT keeps its default of false; the direction is the reverse of
        // the context's method_8042, turning the front toward the placer.
        return this.method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    /**
     * Rotation and mirroring change FACING alone and carry LIT over unchanged.
     */
    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }

    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
    }

    public class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // The factory is fetched and opened only when world.method_8608() is false, yet the same
        // result is returned on both sides.
        if (!world.method_8608()) {
            class_3908 screenHandlerFactory = state.method_26196(world, pos);
            // The factory is null when the block entity at pos is absent or not a class_3908, and
            // then nothing opens.
            if (screenHandlerFactory != null) {
                player.method_17355(screenHandlerFactory);
            }
        }

        return class_1269.field_5812;
    }

    public @Nullable class_3908 method_17454(class_2680 state, class_1937 world, class_2338 pos) {
        class_2586 blockEntity = world.method_8321(pos);
        return blockEntity instanceof class_3908 ? (class_3908)blockEntity : null;
    }

    protected void method_66388(class_2680 state, class_3218 world, class_2338 pos, boolean moved) {
        // Acts only when the block at pos is now a different block; a state change that keeps this
        // block, such as LIT going from false to true, leaves the contents in place.
        if (!state.method_27852(world.method_8320(pos).method_26204())) {
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof ModFurnaceBlockEntity) {
                // Scatters the furnace's stacks into the world, then notifies neighbours with this
                // block so that readings of method_9572 refresh.
                class_1264.method_5451(world, pos, (ModFurnaceBlockEntity)blockEntity);
                world.method_8455(pos, this);
            }

            // The super call sits inside the check, so it is skipped as well when the block stays
            // the same.
            super.method_66388(state, world, pos, moved);
        }
    }

    /**
     * Always true, which makes the world ask method_9572 for an output strength.
     */
    public boolean method_9498(class_2680 state) {
        return true;
    }

    protected int method_9572(class_2680 state, class_1937 world, class_2338 pos, class_2350 direction) {
        // class_1703.method_7608 derives the strength from whatever block entity is at pos, here
        // the furnace's slots.
        return class_1703.method_7608(world.method_8321(pos));
    }

    public <T extends class_2586> @Nullable class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // Returns a ticker only for FURNACE_BLOCK_ENTITY and null for any other type; the ticker
        // is handed out on both sides, and ModFurnaceBlockEntity.tick checks the world itself
        // before doing work.
        return type == ModBlockEntities.FURNACE_BLOCK_ENTITY ? (tickWorld, pos, tickState, entity) -> ModFurnaceBlockEntity.tick(tickWorld, pos, tickState, (ModFurnaceBlockEntity)entity) : null;
    }

    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        // Effects appear only while LIT is true.
        if (state.method_11654(LIT)) {
            double x = pos.method_10263() + 0.5;
            double y = pos.method_10264();
            double z = pos.method_10260() + 0.5;
            // A 10% chance per call of playing class_3417.field_15006 at the block's bottom
            // centre.
            if (random.method_43058() < 0.1) {
                world.method_8486(x, y, z, class_3417.field_15006, class_3419.field_15245, 1.0F, 1.0F, false);
            }

            class_2350 direction = state.method_11654(FACING);
            class_2350.class_2351 axis = direction.method_10166();
            // Random sideways spread in [-0.3, 0.3).
            double offset = random.method_43058() * 0.6 - 0.3;
            // On the facing axis the offset is pushed 0.52 from the centre, just past the face,
            // while the other horizontal axis gets the random spread: a direction whose
            // method_10148 is 1 gives x + 0.52 and a random z.
            double offsetX = axis == class_2350.class_2351.field_11048 ? direction.method_10148() * 0.52 : offset;
            // Height lies between 0 and 6/16 of a block above the bottom.
            double offsetY = random.method_43058() * 6.0 / 16.0;
            double offsetZ = axis == class_2350.class_2351.field_11051 ? direction.method_10165() * 0.52 : offset;
            // Two particles are spawned at the same point with zero velocity.
            world.method_8406(class_2398.field_11251, x + offsetX, y + offsetY, z + offsetZ, 0.0, 0.0, 0.0);
            world.method_8406(class_2398.field_11240, x + offsetX, y + offsetY, z + offsetZ, 0.0, 0.0, 0.0);
        }

    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Declares FACING and LIT; every method_11657 and method_11654 on them in this class
        // depends on this.
        builder.method_11667(FACING, LIT);
    }

    public float method_36555() {
        // Hardness comes from ModServerConfig for the four instances, matched by identity, and
        // from the block settings for any other instance.
        if (this == ModBlocks.IRON_FURNACE) {
            return ModServerConfig.IRON_FURNACE_HARDNESS;
        } else if (this == ModBlocks.GOLD_FURNACE) {
            return ModServerConfig.GOLD_FURNACE_HARDNESS;
        } else if (this == ModBlocks.DIAMOND_FURNACE) {
            return ModServerConfig.DIAMOND_FURNACE_HARDNESS;
        } else if (this == ModBlocks.NETHERITE_FURNACE) {
            return ModServerConfig.NETHERITE_FURNACE_HARDNESS;
        } else {
            return super.method_36555();
        }
    }

    protected float method_9594(class_2680 state, class_1657 player, class_1922 world, class_2338 pos) {
        float hardness = this.method_36555();
        // A hardness of -1 yields zero progress, so the block cannot be broken.
        if (hardness == -1.0F) {
            return 0.0F;
        } else {
            // Blocks other than the four variants keep these defaults and need no pickaxe.
            boolean requiresPickaxe = false;
            int requiredTier = 0;
            class_2248 block = state.method_26204();
            if (block == ModBlocks.IRON_FURNACE) {
                requiresPickaxe = ModServerConfig.IRON_FURNACE_REQUIRES_PICKAXE;
                requiredTier = ModServerConfig.IRON_FURNACE_PICKAXE_TIER;
            } else if (block == ModBlocks.GOLD_FURNACE) {
                requiresPickaxe = ModServerConfig.GOLD_FURNACE_REQUIRES_PICKAXE;
                requiredTier = ModServerConfig.GOLD_FURNACE_PICKAXE_TIER;
            } else if (block == ModBlocks.DIAMOND_FURNACE) {
                requiresPickaxe = ModServerConfig.DIAMOND_FURNACE_REQUIRES_PICKAXE;
                requiredTier = ModServerConfig.DIAMOND_FURNACE_PICKAXE_TIER;
            } else if (block == ModBlocks.NETHERITE_FURNACE) {
                requiresPickaxe = ModServerConfig.NETHERITE_FURNACE_REQUIRES_PICKAXE;
                requiredTier = ModServerConfig.NETHERITE_FURNACE_PICKAXE_TIER;
            }

            boolean canHarvest = true;
            if (requiresPickaxe) {
                class_1799 stack = player.method_6047();
                // The main-hand stack must be in the class_3489.field_42614 tag, and its
                // getToolTier result must reach the configured tier; with tier 3 required, an iron
                // pickaxe (tier 2) fails.
                boolean isPickaxe = stack.method_31573(class_3489.field_42614);
                int heldTier = this.getToolTier(stack);
                if (!isPickaxe || heldTier < requiredTier) {
                    canHarvest = false;
                }
            }

            float speed = player.method_7351(state);
            // Without the right tool, the divisor of 100 cuts breaking to 30% of the normal rate.
            // Speed 6 and hardness 5 give 6/5/30 = 0.04 per call, so 25 calls reach 1.0, against
            // 0.012 and 84 calls with the wrong tool.
            int divisor = canHarvest ? 30 : 100;
            return speed / hardness / divisor;
        }
    }

    /**
     * Decides whether the broken block drops its item. It repeats the lookup from method_9594 but
     * tests the stack passed in rather than the current main hand.
     */
    public void method_9556(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, @Nullable class_2586 blockEntity, class_1799 stack) {
        if (!world.method_8608()) {
            boolean requiresPickaxe = false;
            int requiredTier = 0;
            class_2248 block = state.method_26204();
            if (block == ModBlocks.IRON_FURNACE) {
                requiresPickaxe = ModServerConfig.IRON_FURNACE_REQUIRES_PICKAXE;
                requiredTier = ModServerConfig.IRON_FURNACE_PICKAXE_TIER;
            } else if (block == ModBlocks.GOLD_FURNACE) {
                requiresPickaxe = ModServerConfig.GOLD_FURNACE_REQUIRES_PICKAXE;
                requiredTier = ModServerConfig.GOLD_FURNACE_PICKAXE_TIER;
            } else if (block == ModBlocks.DIAMOND_FURNACE) {
                requiresPickaxe = ModServerConfig.DIAMOND_FURNACE_REQUIRES_PICKAXE;
                requiredTier = ModServerConfig.DIAMOND_FURNACE_PICKAXE_TIER;
            } else if (block == ModBlocks.NETHERITE_FURNACE) {
                requiresPickaxe = ModServerConfig.NETHERITE_FURNACE_REQUIRES_PICKAXE;
                requiredTier = ModServerConfig.NETHERITE_FURNACE_PICKAXE_TIER;
            }

            boolean canHarvest = true;
            if (requiresPickaxe) {
                boolean isPickaxe = stack.method_31573(class_3489.field_42614);
                int heldTier = this.getToolTier(stack);
                if (!isPickaxe || heldTier < requiredTier) {
                    canHarvest = false;
                }
            }

            // Drops exactly one item of this block when the tool qualifies and
            // player.method_68878() is false. super.method_9556 is not called, so nothing else
            // drops here; the contents were already scattered by method_66388.
            if (canHarvest && !player.method_68878()) {
                method_9577(world, pos, new class_1799(this));
            }

        }
    }

    /**
     * The tier is read from the tool's item id, as no tool carries its material's tag: for
     * example netherite_pickaxe gives 4. Any other stack gets 0.
     */
    private int getToolTier(class_1799 stack) {
        // Only the path of the registry id is used, so the namespace is ignored and any item whose
        // path has one of these prefixes gets that tier; diamond_pickaxe and diamond_sword both
        // give 3.
        String id = class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
        if (id.startsWith("netherite_")) {
            return 4;
        } else if (id.startsWith("diamond_")) {
            return 3;
        } else if (id.startsWith("iron_")) {
            return 2;
        } else if (id.startsWith("stone_")) {
            return 1;
        } else if (id.startsWith("copper_")) {
            // copper_ ranks with stone_ at 1.
            return 1;
        } else if (id.startsWith("wooden_")) {
            // wooden_ and golden_ return the same 0 as the fallback.
            return 0;
        } else if (id.startsWith("golden_")) {
            return 0;
        } else {
            return 0;
        }
    }
}
