/*
 * Declares twenty-four model keys, one for each chest material (iron, gold, diamond, netherite)
 * and each part (single base and lid, plus the left and right halves of each), and registers them
 * with the client model loader. initialize pairs every key with an unbaked model loaded from the
 * block model path of the same name. After loading, a key can be handed to the baked model manager
 * to get its finished model. The chest renderer reads these static fields directly. Keys and
 * registrations are separate statements, so adding a part means adding both a field and an
 * addModel call.
 */
package com.obtenex.betterfurnacesandchests.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.model.loading.v1.ExtraModelKey;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.SimpleUnbakedExtraModel;
import net.minecraft.class_1087;
import net.minecraft.class_2960;

/**
 * Marked for the client environment only, matching the client-side model loading interface it
 * implements and the renderer that uses its keys.
 */
@Environment(EnvType.CLIENT)
public class ChestModelLoadingPlugin implements ModelLoadingPlugin {
    
    /**
     * Each key's lambda supplies the text form of the same id that initialize loads. The two are
     * written out separately, so renaming a model file means changing the path both here and in
     * the matching addModel line. The renderer fetches baked models by passing these same field
     * objects to getModel.
     */
    public static final ExtraModelKey<class_1087> IRON_CHEST_BASE = ExtraModelKey.create(() ->
        class_2960.method_60655("better-furnaces-and-chests", "block/iron_chest_base").toString());
    /**
     * The lid has its own key, apart from the base, so the renderer can hinge it open while the
     * base stays fixed.
     */
    public static final ExtraModelKey<class_1087> IRON_CHEST_LID = ExtraModelKey.create(() ->
        class_2960.method_60655("better-furnaces-and-chests", "block/iron_chest_lid").toString());
    /**
     * The left and right keys cover the two halves of a double chest, and the renderer picks them
     * by the block's chest type. The unprefixed base and lid serve a single chest.
     */
    public static final ExtraModelKey<class_1087> IRON_CHEST_LEFT_BASE = ExtraModelKey.create(() ->
        class_2960.method_60655("better-furnaces-and-chests", "block/iron_chest_left_base").toString());
    public static final ExtraModelKey<class_1087> IRON_CHEST_LEFT_LID = ExtraModelKey.create(() ->
        class_2960.method_60655("better-furnaces-and-chests", "block/iron_chest_left_lid").toString());
    public static final ExtraModelKey<class_1087> IRON_CHEST_RIGHT_BASE = ExtraModelKey.create(() ->
        class_2960.method_60655("better-furnaces-and-chests", "block/iron_chest_right_base").toString());
    public static final ExtraModelKey<class_1087> IRON_CHEST_RIGHT_LID = ExtraModelKey.create(() ->
        class_2960.method_60655("better-furnaces-and-chests", "block/iron_chest_right_lid").toString());

    /**
     * The gold keys mirror the iron set part for part, and the renderer's gold branch looks up all
     * six.
     */
    public static final ExtraModelKey<class_1087> GOLD_CHEST_BASE = ExtraModelKey.create(() ->
        class_2960.method_60655("better-furnaces-and-chests", "block/gold_chest_base").toString());
    public static final ExtraModelKey<class_1087> GOLD_CHEST_LID = ExtraModelKey.create(() ->
        class_2960.method_60655("better-furnaces-and-chests", "block/gold_chest_lid").toString());
    public static final ExtraModelKey<class_1087> GOLD_CHEST_LEFT_BASE = ExtraModelKey.create(() ->
        class_2960.method_60655("better-furnaces-and-chests", "block/gold_chest_left_base").toString());
    public static final ExtraModelKey<class_1087> GOLD_CHEST_LEFT_LID = ExtraModelKey.create(() ->
        class_2960.method_60655("better-furnaces-and-chests", "block/gold_chest_left_lid").toString());
    public static final ExtraModelKey<class_1087> GOLD_CHEST_RIGHT_BASE = ExtraModelKey.create(() ->
        class_2960.method_60655("better-furnaces-and-chests", "block/gold_chest_right_base").toString());
    public static final ExtraModelKey<class_1087> GOLD_CHEST_RIGHT_LID = ExtraModelKey.create(() ->
        class_2960.method_60655("better-furnaces-and-chests", "block/gold_chest_right_lid").toString());

    /**
     * Same six-part layout for diamond. The path after the namespace must match the model file
     * names under the block folder.
     */
    public static final ExtraModelKey<class_1087> DIAMOND_CHEST_BASE = ExtraModelKey.create(() ->
        class_2960.method_60655("better-furnaces-and-chests", "block/diamond_chest_base").toString());
    public static final ExtraModelKey<class_1087> DIAMOND_CHEST_LID = ExtraModelKey.create(() ->
        class_2960.method_60655("better-furnaces-and-chests", "block/diamond_chest_lid").toString());
    public static final ExtraModelKey<class_1087> DIAMOND_CHEST_LEFT_BASE = ExtraModelKey.create(() ->
        class_2960.method_60655("better-furnaces-and-chests", "block/diamond_chest_left_base").toString());
    public static final ExtraModelKey<class_1087> DIAMOND_CHEST_LEFT_LID = ExtraModelKey.create(() ->
        class_2960.method_60655("better-furnaces-and-chests", "block/diamond_chest_left_lid").toString());
    public static final ExtraModelKey<class_1087> DIAMOND_CHEST_RIGHT_BASE = ExtraModelKey.create(() ->
        class_2960.method_60655("better-furnaces-and-chests", "block/diamond_chest_right_base").toString());
    public static final ExtraModelKey<class_1087> DIAMOND_CHEST_RIGHT_LID = ExtraModelKey.create(() ->
        class_2960.method_60655("better-furnaces-and-chests", "block/diamond_chest_right_lid").toString());

    /**
     * The netherite set completes the four materials the renderer branches on. A new material
     * needs six keys like these, plus registrations and a renderer branch.
     */
    public static final ExtraModelKey<class_1087> NETHERITE_CHEST_BASE = ExtraModelKey.create(() ->
        class_2960.method_60655("better-furnaces-and-chests", "block/netherite_chest_base").toString());
    public static final ExtraModelKey<class_1087> NETHERITE_CHEST_LID = ExtraModelKey.create(() ->
        class_2960.method_60655("better-furnaces-and-chests", "block/netherite_chest_lid").toString());
    public static final ExtraModelKey<class_1087> NETHERITE_CHEST_LEFT_BASE = ExtraModelKey.create(() ->
        class_2960.method_60655("better-furnaces-and-chests", "block/netherite_chest_left_base").toString());
    public static final ExtraModelKey<class_1087> NETHERITE_CHEST_LEFT_LID = ExtraModelKey.create(() ->
        class_2960.method_60655("better-furnaces-and-chests", "block/netherite_chest_left_lid").toString());
    public static final ExtraModelKey<class_1087> NETHERITE_CHEST_RIGHT_BASE = ExtraModelKey.create(() ->
        class_2960.method_60655("better-furnaces-and-chests", "block/netherite_chest_right_base").toString());
    public static final ExtraModelKey<class_1087> NETHERITE_CHEST_RIGHT_LID = ExtraModelKey.create(() ->
        class_2960.method_60655("better-furnaces-and-chests", "block/netherite_chest_right_lid").toString());

    /**
     * Keeps no state of its own. Everything it registers comes from the static keys.
     */
    public ChestModelLoadingPlugin() {}

    /**
     * Called with a loading context. Each addModel binds a key to a block-state-style unbaked
     * model, so the key can resolve to a baked model once loading completes. A key declared above
     * but not added here has no model bound to it.
     */
    @Override
    public void initialize(Context context) {
        // The id here repeats the key's path rather than reading it from the key, so both copies
        // must stay equal for the key's name to describe the model it loads.
        context.addModel(IRON_CHEST_BASE, SimpleUnbakedExtraModel.blockStateModel(class_2960.method_60655("better-furnaces-and-chests", "block/iron_chest_base")));
        context.addModel(IRON_CHEST_LID, SimpleUnbakedExtraModel.blockStateModel(class_2960.method_60655("better-furnaces-and-chests", "block/iron_chest_lid")));
        // The double-chest halves are registered alongside the single-chest parts, so all six
        // exist for each material whether or not double chests are ever placed.
        context.addModel(IRON_CHEST_LEFT_BASE, SimpleUnbakedExtraModel.blockStateModel(class_2960.method_60655("better-furnaces-and-chests", "block/iron_chest_left_base")));
        context.addModel(IRON_CHEST_LEFT_LID, SimpleUnbakedExtraModel.blockStateModel(class_2960.method_60655("better-furnaces-and-chests", "block/iron_chest_left_lid")));
        context.addModel(IRON_CHEST_RIGHT_BASE, SimpleUnbakedExtraModel.blockStateModel(class_2960.method_60655("better-furnaces-and-chests", "block/iron_chest_right_base")));
        context.addModel(IRON_CHEST_RIGHT_LID, SimpleUnbakedExtraModel.blockStateModel(class_2960.method_60655("better-furnaces-and-chests", "block/iron_chest_right_lid")));

        // Gold registrations use the same order and paths as the gold fields above.
        context.addModel(GOLD_CHEST_BASE, SimpleUnbakedExtraModel.blockStateModel(class_2960.method_60655("better-furnaces-and-chests", "block/gold_chest_base")));
        context.addModel(GOLD_CHEST_LID, SimpleUnbakedExtraModel.blockStateModel(class_2960.method_60655("better-furnaces-and-chests", "block/gold_chest_lid")));
        context.addModel(GOLD_CHEST_LEFT_BASE, SimpleUnbakedExtraModel.blockStateModel(class_2960.method_60655("better-furnaces-and-chests", "block/gold_chest_left_base")));
        context.addModel(GOLD_CHEST_LEFT_LID, SimpleUnbakedExtraModel.blockStateModel(class_2960.method_60655("better-furnaces-and-chests", "block/gold_chest_left_lid")));
        context.addModel(GOLD_CHEST_RIGHT_BASE, SimpleUnbakedExtraModel.blockStateModel(class_2960.method_60655("better-furnaces-and-chests", "block/gold_chest_right_base")));
        context.addModel(GOLD_CHEST_RIGHT_LID, SimpleUnbakedExtraModel.blockStateModel(class_2960.method_60655("better-furnaces-and-chests", "block/gold_chest_right_lid")));

        // Diamond registrations follow the same pattern, one per declared diamond key.
        context.addModel(DIAMOND_CHEST_BASE, SimpleUnbakedExtraModel.blockStateModel(class_2960.method_60655("better-furnaces-and-chests", "block/diamond_chest_base")));
        context.addModel(DIAMOND_CHEST_LID, SimpleUnbakedExtraModel.blockStateModel(class_2960.method_60655("better-furnaces-and-chests", "block/diamond_chest_lid")));
        context.addModel(DIAMOND_CHEST_LEFT_BASE, SimpleUnbakedExtraModel.blockStateModel(class_2960.method_60655("better-furnaces-and-chests", "block/diamond_chest_left_base")));
        context.addModel(DIAMOND_CHEST_LEFT_LID, SimpleUnbakedExtraModel.blockStateModel(class_2960.method_60655("better-furnaces-and-chests", "block/diamond_chest_left_lid")));
        context.addModel(DIAMOND_CHEST_RIGHT_BASE, SimpleUnbakedExtraModel.blockStateModel(class_2960.method_60655("better-furnaces-and-chests", "block/diamond_chest_right_base")));
        context.addModel(DIAMOND_CHEST_RIGHT_LID, SimpleUnbakedExtraModel.blockStateModel(class_2960.method_60655("better-furnaces-and-chests", "block/diamond_chest_right_lid")));

        // Netherite registrations close the set: four materials times six parts gives twenty-four
        // addModel calls, one for each declared key.
        context.addModel(NETHERITE_CHEST_BASE, SimpleUnbakedExtraModel.blockStateModel(class_2960.method_60655("better-furnaces-and-chests", "block/netherite_chest_base")));
        context.addModel(NETHERITE_CHEST_LID, SimpleUnbakedExtraModel.blockStateModel(class_2960.method_60655("better-furnaces-and-chests", "block/netherite_chest_lid")));
        context.addModel(NETHERITE_CHEST_LEFT_BASE, SimpleUnbakedExtraModel.blockStateModel(class_2960.method_60655("better-furnaces-and-chests", "block/netherite_chest_left_base")));
        context.addModel(NETHERITE_CHEST_LEFT_LID, SimpleUnbakedExtraModel.blockStateModel(class_2960.method_60655("better-furnaces-and-chests", "block/netherite_chest_left_lid")));
        context.addModel(NETHERITE_CHEST_RIGHT_BASE, SimpleUnbakedExtraModel.blockStateModel(class_2960.method_60655("better-furnaces-and-chests", "block/netherite_chest_right_base")));
        context.addModel(NETHERITE_CHEST_RIGHT_LID, SimpleUnbakedExtraModel.blockStateModel(class_2960.method_60655("better-furnaces-and-chests", "block/netherite_chest_right_lid")));
    }
}
