/*
 * Client-side setup for the chests: it registers a search key binding defaulting to S, the model
 * loading plugin, the renderer for the chest block entity type, and one screen constructor for
 * each of the four chest screen handler types. Nothing here runs on a dedicated server because of
 * the client environment annotation.
 */
package com.obtenex.betterfurnacesandchests;

import com.obtenex.betterfurnacesandchests.client.render.ChestModelLoadingPlugin;
import com.obtenex.betterfurnacesandchests.client.render.CustomChestBlockEntityRenderer;
import com.obtenex.betterfurnacesandchests.init.ModBlockEntities;
import com.obtenex.betterfurnacesandchests.init.ModScreenHandlers;
import com.obtenex.betterfurnacesandchests.screen.CustomChestScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.minecraft.class_3929;
import net.minecraft.class_5616;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class BetterFurnacesAndChestsClient implements ClientModInitializer {
	/**
	 * Null until onInitializeClient assigns it, so any code reading it must run after client
	 * initialization.
	 */
	public static class_304 searchKeyBinding;

	@Override
	public void onInitializeClient() {
		// Register search hotkey, defaulting to S
		searchKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.better-furnaces-and-chests.search",
				class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_S,
				class_304.class_11900.field_62559));
		ModelLoadingPlugin.register(new ChestModelLoadingPlugin());

		class_5616.method_32144(ModBlockEntities.CHEST_BLOCK_ENTITY, CustomChestBlockEntityRenderer::new);

		// All four handler types map to the same CustomChestScreen constructor, so adding a chest
		// tier needs one more line here with its own handler type.
		class_3929.method_17542(ModScreenHandlers.IRON_CHEST_SCREEN_HANDLER, CustomChestScreen::new);
		class_3929.method_17542(ModScreenHandlers.GOLD_CHEST_SCREEN_HANDLER, CustomChestScreen::new);
		class_3929.method_17542(ModScreenHandlers.DIAMOND_CHEST_SCREEN_HANDLER, CustomChestScreen::new);
		class_3929.method_17542(ModScreenHandlers.NETHERITE_CHEST_SCREEN_HANDLER, CustomChestScreen::new);
	}
}
