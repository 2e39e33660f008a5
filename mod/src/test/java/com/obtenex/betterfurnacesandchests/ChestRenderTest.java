/*
 * Places mod chests in a Game, draws one frame through class_761 with the camera at the origin,
 * and compares the model commands queued in class_11659 against matrices built here. base gives a
 * chest's block frame turned about the block centre, and lid tilts that frame about the hinge.
 * assertModels then checks each queued model's id, source file, matrix, light and layer. One test
 * opens an east-facing gold double chest that is also being broken. The other draws every tier,
 * single and double and closed, so the lids sit on their bases.
 */
package com.obtenex.betterfurnacesandchests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtenex.betterfurnacesandchests.block.FurnaceBlock;
import com.obtenex.betterfurnacesandchests.init.ModBlocks;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.class_11659;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_761;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/** Chests in view are drawn through the registered renderer with their tier's models. */
class ChestRenderTest {
    private static final String NS = "better-furnaces-and-chests:block/";
    /**
     * Full sky light, 15, packed at bit 20; block light goes at bit 4, as in 11 << 4 | SKY.
     */
    private static final int SKY = 15 << 20;

    /** Places a chest facing a direction (the placer looks the other way). */
    private static void chest(Game game, class_2248 block, class_2338 pos, class_2350 facing) {
        game.place(new class_1799(block), pos, facing.method_10153());
    }

    /**
     * The camera sits at the origin, so the matrices built here are in world coordinates; breaking
     * maps a position to its crumbling stage.
     */
    private static class_11659 frame(Game game, float tickDelta, Map<class_2338, Integer> breaking) {
        return new class_761().renderFrame(game.clientWorld, new class_243(0, 0, 0), tickDelta, breaking);
    }

    /** The chest's frame: at its block (camera at 0), turned by the yaw about the block centre. */
    private static Matrix4f base(class_2338 pos, float yaw) {
        // Translating to the centre before rotating and back after keeps a turned chest inside its
        // own block; yaw -90 is used for field_11034, 90 for field_11039.
        return new Matrix4f().translate(pos.method_10263(), pos.method_10264(), pos.method_10260())
                .translate(0.5F, 0.5F, 0.5F).rotateY((float) Math.toRadians(yaw)).translate(-0.5F, -0.5F, -0.5F);
    }

    private static Matrix4f lid(Matrix4f base, double degrees) {
        // The hinge line lies at y 0.625 and z 0.9375 of the block (10/16 and 15/16); at 0 degrees
        // the lid keeps the base matrix.
        return new Matrix4f(base).translate(0.5F, 0.625F, 0.9375F).rotateX((float) Math.toRadians(degrees))
                .translate(-0.5F, -0.625F, -0.9375F);
    }

    /**
     * Strips the namespace prefix, so a full id becomes a bare name such as gold_chest_right_lid.
     */
    private static String id(class_11659.ModelCommand m) { return m.model().id().toString().substring(NS.length()); }

    /** Each submitted model's id, read from its model file, with its light and matrix (within float error). */
    private static void assertModels(Map<String, Matrix4f> expected, int light, List<class_11659.ModelCommand> models) {
        // The json path is built from the id's path, so a model whose source is another file fails
        // here.
        models.forEach(m -> assertEquals("assets/better-furnaces-and-chests/models/" + m.model().id().method_12832() + ".json",
                m.model().source(), m.model() + " read from its file"));
        assertEquals(expected.keySet(), models.stream().map(ChestRenderTest::id).collect(Collectors.toSet()));
        // The set comparison alone would let two commands with the same id pass; the size check
        // rejects such duplicates.
        assertEquals(expected.size(), models.size());
        for (class_11659.ModelCommand m : models) {
            String id = id(m);
            assertTrue(expected.get(id).equals(m.position(), 1e-4F), id + ": " + m.position() + " expected " + expected.get(id));
            assertEquals(light, m.light(), id);
            assertEquals("cutout", m.layer().name(), id);
        }
    }

    @Test
    void goldDoubleChestFacingEastOpenedRendersBothHalvesTurnedWithTheLidOpening(@TempDir Path run) {
        Game game = Game.start(run).join();
        class_2338 north = new class_2338(2, 64, 0), south = north.method_10093(class_2350.field_11035);
        chest(game, ModBlocks.GOLD_CHEST, north, class_2350.field_11034);
        chest(game, ModBlocks.GOLD_CHEST, south, class_2350.field_11034);
        // A lit furnace two blocks north: light 11 at the north half, 10 at the south half.
        game.world.method_8501(north.method_10093(class_2350.field_11043).method_10093(class_2350.field_11043),
                ModBlocks.IRON_FURNACE.method_9564().method_11657(FurnaceBlock.LIT, true));
        game.open(south);
        game.tick(5); // lid progress 0.4 -> 0.5; at tick delta 0.5: 0.45, eased 1 - 0.55^3

        class_11659 queue = frame(game, 0.5F, Map.of(north, 3));

        // 0.55 cubed is 0.166375, so the lid stands at 0.833625 of 90, about 75.03 degrees.
        double degrees = (1 - Math.pow(0.55, 3)) * 90;
        // Facing east, the north block holds the right half; both halves share the -90 yaw.
        Matrix4f right = base(north, -90), left = base(south, -90);
        assertModels(Map.of("gold_chest_right_base", right, "gold_chest_right_lid", lid(right, degrees),
                "gold_chest_left_base", left, "gold_chest_left_lid", lid(left, degrees)), 11 << 4 | SKY, queue.models());
        // The crumbling overlay of the north half: stage 3's layer, its base and opened lid laid on
        // the texture frame of the block being broken.
        assertEquals(1, queue.customs().size());
        class_11659.CustomCommand crumbling = queue.customs().get(0);
        assertEquals("crumbling_3", crumbling.layer().name());
        assertEquals(List.of(NS + "gold_chest_right_base", NS + "gold_chest_right_lid"),
                crumbling.drawn().stream().map(d -> d.model().id().toString()).toList());
        assertTrue(right.equals(crumbling.drawn().get(0).position(), 1e-4F));
        assertTrue(lid(right, degrees).equals(crumbling.drawn().get(1).position(), 1e-4F));
        // The overlay base is the block's plain translation, with none of the yaw applied to the
        // models.
        Matrix4f block = new Matrix4f().translate(2, 64, 0);
        crumbling.drawn().forEach(d -> assertTrue(block.equals(d.overlayBase(), 1e-4F), "overlay base " + d.overlayBase()));
    }

    @Test
    void everyTierSingleAndDoubleIsDrawnWithItsOwnModelsAndEachFacingsYaw(@TempDir Path run) {
        Game game = Game.start(run).join();
        class_2248[] tiers = {ModBlocks.IRON_CHEST, ModBlocks.GOLD_CHEST, ModBlocks.DIAMOND_CHEST, ModBlocks.NETHERITE_CHEST};
        String[] names = {"iron", "gold", "diamond", "netherite"};
        class_2350[] facings = {class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034};
        float[] yaws = {0, 180, 90, -90};
        Map<String, Matrix4f> expected = new HashMap<>();
        for (int i = 0; i < 4; i++) {
            // Chests are set eight blocks apart along x so no two tiers touch, and each double
            // sits four blocks from its single.
            class_2338 single = new class_2338(8 * i, 64, 0);
            chest(game, tiers[i], single, facings[i]);
            expected.put(names[i] + "_chest_base", base(single, yaws[i]));
            // A closed lid is drawn with the base matrix unchanged.
            expected.put(names[i] + "_chest_lid", base(single, yaws[i]));
            // A double facing north: its right half is the west one.
            class_2338 west = new class_2338(8 * i, 64, 4), east = west.method_10093(class_2350.field_11034);
            chest(game, tiers[i], west, class_2350.field_11043);
            chest(game, tiers[i], east, class_2350.field_11043);
            expected.put(names[i] + "_chest_right_base", base(west, 0));
            expected.put(names[i] + "_chest_right_lid", base(west, 0));
            expected.put(names[i] + "_chest_left_base", base(east, 0));
            expected.put(names[i] + "_chest_left_lid", base(east, 0));
        }

        class_11659 queue = frame(game, 0, Map.of());

        // Four tiers times six models (base, lid, and a base and lid for each half) make the 24
        // extra models.
        assertEquals(24, game.client.method_1554().extraModels().size());
        assertModels(expected, SKY, queue.models());
        // With no block being broken, no crumbling command is queued.
        assertTrue(queue.customs().isEmpty());
    }
}
