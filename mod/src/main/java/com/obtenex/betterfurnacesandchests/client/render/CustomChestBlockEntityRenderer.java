/*
 * Draws the mod's material chests in two stages that share a render state object. The extract step
 * copies facing, lid opening, block, chest type, a yaw angle and a light value out of the block
 * entity. The render step then picks a base and lid model pair from the ChestModelLoadingPlugin
 * keys by block and chest type, turns both to face the right way, hinges the lid open with an
 * eased angle and submits both to the queue. When the state carries crumbling data, the same two
 * models are drawn a second time through a break-stage layer with the same transforms.
 */
package com.obtenex.betterfurnacesandchests.client.render;

import com.obtenex.betterfurnacesandchests.block.CustomChestBlock;
import com.obtenex.betterfurnacesandchests.block.entity.CustomChestBlockEntity;
import com.obtenex.betterfurnacesandchests.client.render.state.CustomChestBlockEntityRenderState;
import com.obtenex.betterfurnacesandchests.init.ModBlocks;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1087;
import net.minecraft.class_1088;
import net.minecraft.class_1092;
import net.minecraft.class_11659;
import net.minecraft.class_11683;
import net.minecraft.class_12075;
import net.minecraft.class_12249;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2745;
import net.minecraft.class_310;
import net.minecraft.class_4583;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_761;
import net.minecraft.class_776;
import net.minecraft.class_778;
import net.minecraft.class_7833;
import net.minecraft.class_827;

import org.jetbrains.annotations.Nullable;

/**
 * Typed on both the block entity and its render state. Only the extract step touches the entity;
 * drawing reads the state alone.
 */
@Environment(EnvType.CLIENT)
public class CustomChestBlockEntityRenderer implements class_827<CustomChestBlockEntity, CustomChestBlockEntityRenderState> {

    private final class_776 blockRenderManager;

    public CustomChestBlockEntityRenderer(class_5614.class_5615 context) {
        this.blockRenderManager = context.comp_4535();
    }

    /**
     * Supplies the blank state object that the extract step fills and the render step reads.
     */
    @Override
    public CustomChestBlockEntityRenderState method_74335() {
        return new CustomChestBlockEntityRenderState();
    }

    /**
     * Fills the state for one frame. The default super implementation runs first and receives the
     * crumbling overlay argument; the render step reads its overlay data from the state's
     * field_62677. When the block is not a CustomChestBlock, the chest-specific fields are left as
     * they were.
     */
    @Override
    public void method_74331(CustomChestBlockEntity entity, CustomChestBlockEntityRenderState state, float tickDelta, class_243 cameraPos, @Nullable class_11683.class_11792 crumblingOverlay) {
        class_827.super.method_74331(entity, state, tickDelta, cameraPos, crumblingOverlay);
        class_2680 blockState = entity.method_11010();
        if (blockState.method_26204() instanceof CustomChestBlock) {
            state.facing = blockState.method_11654(CustomChestBlock.FACING);
            // Interpolated with tickDelta so the lid moves smoothly between ticks. The render step
            // maps this value to an angle, with 0 giving 0 degrees and 1 giving 90.
            state.lidAnimationProgress = entity.method_11274(tickDelta);
            state.block = blockState.method_26204();  // Set block field
            state.chestType = blockState.method_11654(CustomChestBlock.CHEST_TYPE);
            // Yaw in degrees, applied about the block centre. North keeps the model unrotated,
            // south turns it 180, west 90 and east -90. Any other facing value falls to the
            // default and gets 0.
            float rotation = 0;
            switch (state.facing) {
                case field_11035: // SOUTH
                    rotation = 180;
                    break;
                case field_11039: // WEST
                    rotation = 90;
                    break;
                case field_11034: // EAST
                    rotation = -90;
                    break;
                default: // NORTH
                    rotation = 0;
                    break;
            }
            state.yaw = rotation;
            
            // Double chests use the brighter light of both halves
            int light = class_761.method_23794(entity.method_10997(), entity.method_11016());
            // A null result means there is no partner half, so only this block's own light is
            // used. For a double chest, the partner is one step away in that direction.
            class_2350 direction = CustomChestBlock.getDirectionToOther(blockState);
            if (direction != null) {
                class_2338 otherPos = entity.method_11016().method_10093(direction);
                int lightOther = class_761.method_23794(entity.method_10997(), otherPos);
                // Math.max compares the two packed light ints as whole values and keeps whichever
                // position's value is larger.
                light = Math.max(light, lightOther);
            }
            state.light = light;
            state.overlay = class_4608.field_21444;
        }
    }

    /**
     * Works from the state alone. Both models start as the iron single pair, so a block that is
     * none of the four chests, or a chest type that reaches a default branch, renders as a single
     * iron chest.
     */
    @Override
    public void method_3569(CustomChestBlockEntityRenderState state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        // Models are fetched from the client's baked model manager on each call, not cached in a
        // field, using the static keys registered by the plugin.
        class_1092 bakedModelManager = class_310.method_1551().method_1554();
        class_1087 baseModel = bakedModelManager.getModel(ChestModelLoadingPlugin.IRON_CHEST_BASE);
        class_1087 lidModel = bakedModelManager.getModel(ChestModelLoadingPlugin.IRON_CHEST_LID);
        // Blocks are matched by reference against the ModBlocks fields. For example, a gold chest
        // of the RIGHT type skips the iron branch, matches the gold branch and ends with
        // GOLD_CHEST_RIGHT_BASE and GOLD_CHEST_RIGHT_LID.
        if (state.block == ModBlocks.IRON_CHEST) {
            switch (state.chestType) {
                case field_12569: // SINGLE
                    baseModel = bakedModelManager.getModel(ChestModelLoadingPlugin.IRON_CHEST_BASE);
                    lidModel = bakedModelManager.getModel(ChestModelLoadingPlugin.IRON_CHEST_LID);
                    break;
                case field_12574: // RIGHT
                    baseModel = bakedModelManager.getModel(ChestModelLoadingPlugin.IRON_CHEST_RIGHT_BASE);
                    lidModel = bakedModelManager.getModel(ChestModelLoadingPlugin.IRON_CHEST_RIGHT_LID);
                    break;
                case field_12571: // LEFT
                    baseModel = bakedModelManager.getModel(ChestModelLoadingPlugin.IRON_CHEST_LEFT_BASE);
                    lidModel = bakedModelManager.getModel(ChestModelLoadingPlugin.IRON_CHEST_LEFT_LID);
                    break;
                default:
                    break;
            }
        } else if (state.block == ModBlocks.GOLD_CHEST) {
            switch (state.chestType) {
                case field_12569: // SINGLE
                    baseModel = bakedModelManager.getModel(ChestModelLoadingPlugin.GOLD_CHEST_BASE);
                    lidModel = bakedModelManager.getModel(ChestModelLoadingPlugin.GOLD_CHEST_LID);
                    break;
                case field_12574: // RIGHT
                    baseModel = bakedModelManager.getModel(ChestModelLoadingPlugin.GOLD_CHEST_RIGHT_BASE);
                    lidModel = bakedModelManager.getModel(ChestModelLoadingPlugin.GOLD_CHEST_RIGHT_LID);
                    break;
                case field_12571: // LEFT
                    baseModel = bakedModelManager.getModel(ChestModelLoadingPlugin.GOLD_CHEST_LEFT_BASE);
                    lidModel = bakedModelManager.getModel(ChestModelLoadingPlugin.GOLD_CHEST_LEFT_LID);
                    break;
                default:
                    break;
            }
        } else if (state.block == ModBlocks.DIAMOND_CHEST) {
            switch (state.chestType) {
                case field_12569: // SINGLE
                    baseModel = bakedModelManager.getModel(ChestModelLoadingPlugin.DIAMOND_CHEST_BASE);
                    lidModel = bakedModelManager.getModel(ChestModelLoadingPlugin.DIAMOND_CHEST_LID);
                    break;
                case field_12574: // RIGHT
                    baseModel = bakedModelManager.getModel(ChestModelLoadingPlugin.DIAMOND_CHEST_RIGHT_BASE);
                    lidModel = bakedModelManager.getModel(ChestModelLoadingPlugin.DIAMOND_CHEST_RIGHT_LID);
                    break;
                case field_12571: // LEFT
                    baseModel = bakedModelManager.getModel(ChestModelLoadingPlugin.DIAMOND_CHEST_LEFT_BASE);
                    lidModel = bakedModelManager.getModel(ChestModelLoadingPlugin.DIAMOND_CHEST_LEFT_LID);
                    break;
                default:
                    break;
            }
        } else if (state.block == ModBlocks.NETHERITE_CHEST) {
            switch (state.chestType) {
                case field_12569: // SINGLE
                    baseModel = bakedModelManager.getModel(ChestModelLoadingPlugin.NETHERITE_CHEST_BASE);
                    lidModel = bakedModelManager.getModel(ChestModelLoadingPlugin.NETHERITE_CHEST_LID);
                    break;
                case field_12574: // RIGHT
                    baseModel = bakedModelManager.getModel(ChestModelLoadingPlugin.NETHERITE_CHEST_RIGHT_BASE);
                    lidModel = bakedModelManager.getModel(ChestModelLoadingPlugin.NETHERITE_CHEST_RIGHT_LID);
                    break;
                case field_12571: // LEFT
                    baseModel = bakedModelManager.getModel(ChestModelLoadingPlugin.NETHERITE_CHEST_LEFT_BASE);
                    lidModel = bakedModelManager.getModel(ChestModelLoadingPlugin.NETHERITE_CHEST_LEFT_LID);
                    break;
                default:
                    break;
            }
        }

        // Push matrix state
        matrices.method_22903();
        // Translating to the centre, rotating and translating back turns the chest about the
        // middle of its cell. Rotating about the corner instead would, for a 180 yaw, move x from
        // the range 0 to 1 into -1 to 0, into the neighbouring block. The outer push before these
        // steps is undone by the last pop in the method.
        matrices.method_22904(0.5, 0.5, 0.5); // Translate to center
        matrices.method_22907(class_7833.field_40716.rotationDegrees(state.yaw)); // Rotate based on facing
        matrices.method_22904(-0.5, -0.5, -0.5); // Translate back

        // Render base model
        queue.method_73484(matrices, class_12249.method_75972(), baseModel,
            1.0f, 1.0f, 1.0f,
            state.light,
            state.overlay,
            0
        );

        // Render lid model
        matrices.method_22903();
        // The pivot sits at height 0.625 (10/16) and depth 0.9375 (15/16) of the block, so the lid
        // swings about that edge rather than the block centre. The inner push keeps this hinge
        // transform off the base.
        matrices.method_22904(0.5, 0.625, 0.9375); // Translate lid pivot
        float animationProgress = state.lidAnimationProgress;
        // A cubic ease-out: the angle grows fast at first and slows near fully open. For example,
        // progress 0.5 gives 1 - 0.5^3 = 0.875, so the lid sits at 0.875 * 90 = 78.75 degrees. 0
        // stays shut and 1 reaches 90.
        animationProgress = 1.0f - (1.0f - animationProgress) * (1.0f - animationProgress) * (1.0f - animationProgress);
        matrices.method_22907(class_7833.field_40714.rotationDegrees(animationProgress * 90)); // Rotate lid
        matrices.method_22904(-0.5, -0.625, -0.9375); // Translate back
        // Render lid model
        queue.method_73484(matrices, class_12249.method_75972(), lidModel,
            1.0f, 1.0f, 1.0f,
            state.light,
            state.overlay,
            0
        );
        // Drops the hinge transform so the matrix again holds only the facing rotation, which the
        // crumbling pass below receives as its starting point.
        matrices.method_22909();

        // Render breaking/crumbling overlay if block is being broken
        class_11683.class_11792 crumblingOverlayData = state.field_62677;
        if (crumblingOverlayData != null) {
            // The layer is chosen by indexing the static layer list with the overlay's comp_4656
            // value, so that value has to be a valid index into the list.
            class_1921 crumblingLayer = class_1088.field_21772.get(crumblingOverlayData.comp_4656());
            // Copied into new locals because baseModel and lidModel are reassigned in the switches
            // above, and the lambda may capture only effectively final variables.
            class_1087 finalBaseModel = baseModel;
            class_1087 finalLidModel = lidModel;
            // The callback gets a matrix entry and a vertex consumer. It builds a local stack
            // whose top entry copies that entry, so the lid's hinge transform can be pushed and
            // popped without touching the given entry.
            queue.method_73483(matrices, crumblingLayer, (entry, vertexConsumer) -> {
                // Vertices for both models go through this wrapper, built from the overlay data's
                // comp_4657 value and a 1.0f factor, rather than straight to the layer's consumer.
                class_4588 overlayConsumer = new class_4583(vertexConsumer, crumblingOverlayData.comp_4657(), 1.0f);
                class_4587 localMatrices = new class_4587();
                localMatrices.method_23760().method_66521(entry);

                // The base goes first, with white tint and the same light and overlay as the
                // normal pass, so the cracks cover the same faces.
                class_778.method_3367(
                    localMatrices.method_23760(),
                    overlayConsumer,
                    finalBaseModel,
                    1.0f, 1.0f, 1.0f,
                    state.light, // Light for crumbling overlay
                    state.overlay
                );

                // Repeats the hinge pivot and cubic easing from the main lid pass. The two copies
                // must change together, or the cracks would sit on a lid at a different angle from
                // the visible one.
                localMatrices.method_22903();
                localMatrices.method_22904(0.5, 0.625, 0.9375);
                float anim = state.lidAnimationProgress;
                anim = 1.0f - (1.0f - anim) * (1.0f - anim) * (1.0f - anim);
                localMatrices.method_22907(class_7833.field_40714.rotationDegrees(anim * 90));
                localMatrices.method_22904(-0.5, -0.625, -0.9375);

                class_778.method_3367(
                    localMatrices.method_23760(),
                    overlayConsumer,
                    finalLidModel,
                    1.0f, 1.0f, 1.0f,
                    state.light, // Light for crumbling overlay lid
                    state.overlay
                );

                // Pops the hinge push from the local stack, which is discarded once the callback
                // returns.
                localMatrices.method_22909();
            });
        }

        // Balances the outer push made before the centre translation, leaving the caller's stack
        // as it was on entry.
        matrices.method_22909();
    }
}
