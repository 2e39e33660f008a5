// Stand-in for the game's AbstractBlock: the overridable block behaviour with the game's defaults,
// its Settings, and the block state that calls into it.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.Map;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import org.jetbrains.annotations.Nullable;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) { this.settings = settings; }

    /**
     * Ignores blockFromSettings and returns a codec that builds nothing, unlike the game, whose
     * codec creates the block from its settings.
     */
    protected static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> blockFromSettings) {
        return new MapCodec<>() {};
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) { return class_1269.field_5811; }

    @Nullable
    protected class_3908 method_17454(class_2680 state, class_1937 world, class_2338 pos) { return null; }

    protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return class_2248.method_9541(0, 0, 0, 16, 16, 16); }

    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {}

    protected void method_66388(class_2680 state, class_3218 world, class_2338 pos, boolean moved) {}

    protected class_2680 method_9559(class_2680 state, class_4538 world, class_10225 tickView, class_2338 pos, class_2350 direction,
                                     class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
        return state;
    }

    protected class_3610 method_9545(class_2680 state) { return class_3612.field_15906.method_15785(); }

    protected class_2680 method_9598(class_2680 state, class_2470 rotation) { return state; }

    protected class_2680 method_9569(class_2680 state, class_2415 mirror) { return state; }

    /** Progress per tick: the player's speed over hardness, over 30 with the right tool and 100 without. */
    protected float method_9594(class_2680 state, class_1657 player, class_1922 world, class_2338 pos) {
        float hardness = method_36555();
        if (hardness == -1.0F) return 0.0F;
        // The divisor depends only on settings.toolRequired, not on what the player holds, unlike
        // the game, which uses 30 whenever the player can harvest the state; for example, speed 1
        // and hardness 2 with toolRequired give 1 / 2 / 100 = 0.005 even with the right tool.
        return player.method_7351(state) / hardness / (settings.toolRequired ? 100 : 30);
    }

    protected boolean method_9498(class_2680 state) { return false; }

    protected int method_9572(class_2680 state, class_1937 world, class_2338 pos, class_2350 direction) { return 0; }

    protected boolean onSyncedBlockEvent(class_2680 state, class_1937 world, class_2338 pos, int type, int data) { return false; }

    public float method_36555() { return settings.hardness; }

    public static class class_2251 {
        float hardness;
        float resistance;
        boolean toolRequired;
        ToIntFunction<class_2680> luminance = state -> 0;
        class_5321<class_2248> key;

        public static class_2251 method_9637() { return new class_2251(); }

        /**
         * These four setters store nothing and just return this, unlike the game's settings, which
         * record each value.
         */
        public class_2251 method_31710(class_3620 mapColor) { return this; }
        public class_2251 method_51368(class_2766 instrument) { return this; }
        public class_2251 method_9626(class_2498 sounds) { return this; }
        public class_2251 method_22488() { return this; }

        public class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = resistance;
            return this;
        }

        public class_2251 method_9632(float strength) { return method_9629(strength, strength); }

        public class_2251 method_9631(ToIntFunction<class_2680> luminance) {
            this.luminance = luminance;
            return this;
        }

        public class_2251 method_63500(class_5321<class_2248> key) {
            this.key = key;
            return this;
        }
    }

    /** The state: property values of one block, and the public calls the game makes through it. */
    public abstract static class class_4971 {
        private final class_2248 block;
        private final Map<class_2769<?>, Comparable<?>> values;
        private final class_2689<class_2248, class_2680> manager;

        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> values, class_2689<class_2248, class_2680> manager) {
            this.block = block;
            this.values = values;
            this.manager = manager;
        }

        public class_2248 method_26204() { return block; }

        public boolean method_27852(class_2248 other) { return block == other; }

        public Map<class_2769<?>, Comparable<?>> method_11656() { return values; }

        public boolean method_28498(class_2769<?> property) { return values.containsKey(property); }

        @SuppressWarnings("unchecked")
        public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
            Comparable<?> value = values.get(property);
            if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
            return (T) value;
        }

        public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
            if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
            if (!property.method_11898().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value);
            Map<class_2769<?>, Comparable<?>> copy = new java.util.LinkedHashMap<>(values);
            copy.put(property, value);
            return manager.find(copy);
        }

        private class_2680 self() { return (class_2680) this; }

        public class_2680 method_26186(class_2470 rotation) { return block.method_9598(self(), rotation); }

        public class_2680 mirror(class_2415 mirror) { return block.method_9569(self(), mirror); }

        @Nullable
        public class_3908 method_26196(class_1937 world, class_2338 pos) { return block.method_17454(self(), world, pos); }

        public int luminance() { return block.settings.luminance.applyAsInt(self()); }

        public class_3610 fluidState() { return block.method_9545(self()); }

        public float hardness() { return block.method_36555(); }

        /**
         * Passes a null context where the game passes an absent shape context, so an override of
         * method_9530 that reads its context fails here.
         */
        public class_265 outlineShape(class_1922 world, class_2338 pos) { return block.method_9530(self(), world, pos, null); }

        public class_2464 renderType() { return block.method_9604(self()); }

        public class_1269 onUse(class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) { return block.method_55766(self(), world, pos, player, hit); }

        public float breakingDelta(class_1657 player, class_1922 world, class_2338 pos) { return block.method_9594(self(), player, world, pos); }

        public int comparatorOutput(class_1937 world, class_2338 pos, class_2350 direction) {
            return block.method_9498(self()) ? block.method_9572(self(), world, pos, direction) : 0;
        }

        public class_2680 neighborUpdate(class_4538 world, class_10225 ticks, class_2338 pos, class_2350 direction, class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
            return block.method_9559(self(), world, ticks, pos, direction, neighborPos, neighborState, random);
        }

        public void scheduledTick(class_3218 world, class_2338 pos, class_5819 random) { block.method_9588(self(), world, pos, random); }

        public void onStateReplaced(class_3218 world, class_2338 pos, boolean moved) { block.method_66388(self(), world, pos, moved); }

        public boolean onSyncedBlockEvent(class_1937 world, class_2338 pos, int type, int data) { return block.onSyncedBlockEvent(self(), world, pos, type, data); }

        @Override public String toString() { return block + values.toString(); }
    }
}
