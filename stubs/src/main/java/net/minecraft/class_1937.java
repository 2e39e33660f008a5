// Stand-in for the game's World: a map of block states and block entities with the game's update
// rules (replaced states, new block entities, neighbour updates), scheduled ticks, block events,
// block entity tickers, and records of what was dropped, played and shown.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

public class class_1937 implements class_4538, class_10225 {
    /**
     * The fixed seed makes random results repeat from run to run, unlike the game's world random.
     */
    public final class_5819 field_9229 = new class_5819(42L);
    private final boolean client;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    private final List<class_1657> players = new ArrayList<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final List<BlockEvent> blockEvents = new ArrayList<>();
    /** The client's copy of this world, kept in step with every block change. */
    @Nullable private class_1937 mirror;
    private long time;

    public final List<Drop> drops = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<FluidTick> fluidTicks = new ArrayList<>();

    public record Drop(class_2338 pos, class_1799 stack) {}
    public record Sound(class_3414 sound, double x, double y, double z, float volume, float pitch) {}
    public record Particle(class_2394 effect, double x, double y, double z) {}
    public record FluidTick(class_2338 pos, class_3611 fluid, int delay) {}
    private record ScheduledTick(class_2338 pos, class_2248 block, long due) {}
    private record BlockEvent(class_2338 pos, class_2248 block, int type, int data) {}

    protected class_1937(boolean client) { this.client = client; }

    public static class_1937 createClient() { return new class_1937(true); }

    public void setMirror(class_1937 mirror) { this.mirror = mirror; }

    public boolean method_8608() { return client; }

    public List<class_1657> players() { return players; }

    public Map<class_2338, class_2586> blockEntities() { return blockEntities; }

    /**
     * Unset positions read as air at any height, where the game reads chunk data and gives void
     * air outside the build limits.
     */
    @Override
    public class_2680 method_8320(class_2338 pos) { return states.getOrDefault(pos, class_2246.field_10124.method_9564()); }

    @Override
    @Nullable
    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    @Override
    public class_3610 method_8316(class_2338 pos) { return method_8320(pos).fluidState(); }

    /**
     * Only air and water count here, while the game asks the state itself, so blocks such as short
     * grass also count.
     */
    public boolean isReplaceable(class_2338 pos) {
        class_2248 block = method_8320(pos).method_26204();
        return block == class_2246.field_10124 || block == class_2246.field_10382;
    }

    /** Sets a state: the old block hears it was replaced, its block entity goes, the new one comes, neighbours update. */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        // No flags are taken, so the game's options for notification, client sync and update depth
        // are absent, and the neighbour updates below have no depth limit.
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        if (state.method_27852(class_2246.field_10124)) states.remove(pos);
        else states.put(pos, state);
        boolean sameBlock = old.method_26204() == state.method_26204();
        if (!client && !sameBlock) old.onStateReplaced((class_3218) this, pos, false);
        class_2586 oldEntity = blockEntities.get(pos);
        if (oldEntity != null) {
            if (sameBlock) oldEntity.setCachedState(state);
            else {
                oldEntity.markRemoved();
                blockEntities.remove(pos);
            }
        }
        if (!sameBlock && state.method_26204() instanceof class_2343 provider) {
            class_2586 entity = provider.method_10123(pos, state);
            if (entity != null) {
                entity.setWorld(this);
                blockEntities.put(pos, entity);
            }
        }
        if (mirror != null) mirror.method_8501(pos, state);
        if (!client) {
            for (class_2350 direction : class_2350.values()) {
                class_2338 neighborPos = pos.method_10093(direction);
                class_2680 neighbor = method_8320(neighborPos);
                if (neighbor.method_27852(class_2246.field_10124)) continue;
                class_2680 updated = neighbor.neighborUpdate(this, this, neighborPos, direction.method_10153(), pos, method_8320(pos), field_9229);
                if (updated != neighbor) method_8501(neighborPos, updated);
            }
        }
        return true;
    }

    public boolean removeBlock(class_2338 pos) { return method_8501(pos, class_2246.field_10124.method_9564()); }

    /**
     * Empty here, while the game's updateNeighbors notifies all six neighbours of the change.
     */
    public void method_8455(class_2338 pos, class_2248 block) {}

    public void method_8427(class_2338 pos, class_2248 block, int type, int data) { blockEvents.add(new BlockEvent(pos, block, type, data)); }

    @Override
    public void scheduleBlockTick(class_2338 pos, class_2248 block, int delay) { scheduledTicks.add(new ScheduledTick(pos, block, time + delay)); }

    @Override
    public void method_64312(class_2338 pos, class_3611 fluid, int delay) { fluidTicks.add(new FluidTick(pos, fluid, delay)); }

    public void method_43128(@Nullable class_1657 source, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(new Sound(sound, x, y, z, volume, pitch));
    }

    public void method_8396(@Nullable class_1657 source, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(source, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    /** A sound played on this client only; the server plays none. */
    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
        if (client) sounds.add(new Sound(sound, x, y, z, volume, pitch));
    }

    /** A particle shown on this client only; the server shows none. */
    public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        if (client) particles.add(new Particle(effect, x, y, z));
    }

    public class_5455 method_30349() { return class_5455.STANDIN; }

    public void spawnItem(class_2338 pos, class_1799 stack) { drops.add(new Drop(pos, stack)); }

    /** One game tick: due scheduled ticks, block entity tickers, then block events. */
    public void tick() {
        time++;
        if (!client) {
            List<ScheduledTick> due = scheduledTicks.stream().filter(t -> t.due() <= time).toList();
            scheduledTicks.removeAll(due);
            for (ScheduledTick t : due) {
                class_2680 state = method_8320(t.pos());
                if (state.method_27852(t.block())) state.scheduledTick((class_3218) this, t.pos(), field_9229);
            }
        }
        // Block entity tickers run before block events here, while the game's server tick handles
        // block events first, and fluid ticks are only recorded, never run.
        for (class_2586 entity : new ArrayList<>(blockEntities.values())) {
            if (entity.isRemoved()) continue;
            class_2680 state = method_8320(entity.method_11016());
            tickEntity(entity, state);
        }
        List<BlockEvent> events = new ArrayList<>(blockEvents);
        blockEvents.clear();
        for (BlockEvent e : events) {
            class_2680 state = method_8320(e.pos());
            if (state.method_27852(e.block()) && state.onSyncedBlockEvent(this, e.pos(), e.type(), e.data()) && mirror != null) {
                mirror.method_8320(e.pos()).onSyncedBlockEvent(mirror, e.pos(), e.type(), e.data());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends class_2586> void tickEntity(T entity, class_2680 state) {
        if (!(state.method_26204() instanceof class_2343 provider)) return;
        class_5558<T> ticker = provider.method_31645(this, state, (class_2591<T>) entity.getType());
        if (ticker != null) ticker.tick(this, entity.method_11016(), state, entity);
    }

    /** Shows random display effects (flames, crackles) of the blocks around the client. */
    public void randomDisplayTick() {
        // Every stored block gets exactly one call, whereas the game picks random positions around
        // the player.
        for (Map.Entry<class_2338, class_2680> e : new ArrayList<>(states.entrySet())) {
            e.getValue().method_26204().method_9496(e.getValue(), this, e.getKey(), field_9229);
        }
    }

    public Iterator<Map.Entry<class_2338, class_2680>> blocks() { return states.entrySet().iterator(); }
}
