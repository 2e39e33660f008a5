package com.obtenex.betterfurnacesandchests.client.render.state;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11954;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2745;

/**
 * What the chest renderer copies from a chest block entity before drawing it. The fields keep
 * their defaults (null, 0) when the block is not one of the mod's chests.
 */
@Environment(EnvType.CLIENT)
public class CustomChestBlockEntityRenderState extends class_11954 {
    public class_2350 facing;
    public float lidAnimationProgress;
    public class_2248 block;
    public class_2745 chestType;
    public float yaw;
    public int light;
    public int overlay;
}
