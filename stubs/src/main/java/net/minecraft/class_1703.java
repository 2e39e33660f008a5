// Stand-in for the game's ScreenHandler: slots, cursor stack, properties, the game's pick-up,
// put-down and shift-click rules, and the copy of its contents the client handler is sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.Nullable;

public abstract class class_1703 {
    @Nullable private final class_3917<?> type;
    public final int field_7763;
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    private final List<class_3913> properties = new ArrayList<>();
    private class_1799 cursorStack = class_1799.field_8037;

    protected class_1703(@Nullable class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    public class_3917<?> method_17358() {
        if (type == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return type;
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    protected void method_17360(class_3913 delegate) { properties.add(delegate); }

    public abstract class_1799 method_7601(class_1657 player, int index);

    public abstract boolean method_7597(class_1657 player);

    public class_1799 method_34255() { return cursorStack; }

    public void method_34254(class_1799 stack) { this.cursorStack = stack; }

    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        // Only quick-move and pick-up clicks do anything here; the game also handles swap, clone,
        // throw, drag and pick-all clicks, and a pick-up at slot -999 that drops the cursor stack.
        if (actionType == class_1713.field_7794) {
            if (slotIndex < 0) return;
            class_1735 slot = field_7761.get(slotIndex);
            if (!slot.method_7674(player)) return;
            class_1799 moved = method_7601(player, slotIndex);
            while (!moved.method_7960() && class_1799.method_7984(slot.method_7677(), moved)) moved = method_7601(player, slotIndex);
        } else if (actionType == class_1713.field_7790 && slotIndex >= 0) {
            class_1735 slot = field_7761.get(slotIndex);
            class_1799 here = slot.method_7677();
            class_1799 cursor = method_34255();
            if (here.method_7960()) {
                if (!cursor.method_7960()) method_34254(slot.method_32756(cursor, button == 0 ? cursor.method_7947() : 1));
            } else if (slot.method_7674(player)) {
                if (cursor.method_7960()) {
                    method_34254(slot.method_7671(button == 0 ? here.method_7947() : (here.method_7947() + 1) / 2));
                } else if (slot.method_7680(cursor)) {
                    if (class_1799.method_31577(here, cursor)) method_34254(slot.method_32756(cursor, button == 0 ? cursor.method_7947() : 1));
                    else if (cursor.method_7947() <= slot.method_7676(cursor)) {
                        method_34254(here);
                        slot.method_7673(cursor);
                    }
                }
            }
            slot.method_7668();
        }
    }

    /** Moves the stack into the slots from start to end, topping up equal stacks first, then into an empty slot. */
    protected boolean method_7616(class_1799 stack, int startIndex, int endIndex, boolean fromLast) {
        boolean moved = false;
        if (stack.method_7914() > 1) {
            for (int i = fromLast ? endIndex - 1 : startIndex; !stack.method_7960() && (fromLast ? i >= startIndex : i < endIndex); i += fromLast ? -1 : 1) {
                class_1735 slot = field_7761.get(i);
                class_1799 here = slot.method_7677();
                if (!here.method_7960() && class_1799.method_31577(stack, here)) {
                    int total = here.method_7947() + stack.method_7947();
                    int max = slot.method_7676(here);
                    if (total <= max) {
                        stack.method_7939(0);
                        here.method_7939(total);
                        slot.method_7668();
                        moved = true;
                    } else if (here.method_7947() < max) {
                        stack.method_7934(max - here.method_7947());
                        here.method_7939(max);
                        slot.method_7668();
                        moved = true;
                    }
                }
            }
        }
        if (!stack.method_7960()) {
            for (int i = fromLast ? endIndex - 1 : startIndex; fromLast ? i >= startIndex : i < endIndex; i += fromLast ? -1 : 1) {
                class_1735 slot = field_7761.get(i);
                if (slot.method_7677().method_7960() && slot.method_7680(stack)) {
                    slot.method_7673(stack.method_7971(Math.min(stack.method_7947(), slot.method_7676(stack))));
                    slot.method_7668();
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

    public void method_7595(class_1657 player) {
        // The game drops the cursor stack for a dead or disconnected player instead of offering
        // it; here it is always offered.
        if (player instanceof class_3222 && !cursorStack.method_7960()) {
            player.method_31548().method_7398(cursorStack);
            cursorStack = class_1799.field_8037;
        }
    }

    public static int method_7608(@Nullable class_2586 entity) {
        if (!(entity instanceof class_1263 inventory)) return 0;
        float fill = 0.0F;
        boolean any = false;
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_7960()) continue;
            fill += (float) stack.method_7947() / Math.min(inventory.method_5444(), stack.method_7914());
            any = true;
        }
        fill /= inventory.method_5439();
        return (int) Math.floor(fill * 14.0F) + (any ? 1 : 0);
    }

    public int getProperty(int index) {
        for (class_3913 delegate : properties) {
            if (index < delegate.method_17389()) return delegate.method_17390(index);
            index -= delegate.method_17389();
        }
        return 0;
    }

    public void setProperty(int index, int value) {
        for (class_3913 delegate : properties) {
            if (index < delegate.method_17389()) {
                delegate.method_17391(index, value);
                return;
            }
            index -= delegate.method_17389();
        }
    }

    private int propertyCount() { return properties.stream().mapToInt(class_3913::method_17389).sum(); }

    /** Sends the client's handler a copy of every slot, the cursor and every property. */
    public void syncTo(class_1703 client) {
        for (int i = 0; i < field_7761.size() && i < client.field_7761.size(); i++) {
            client.field_7761.get(i).inventory.method_5447(client.field_7761.get(i).getIndex(), field_7761.get(i).method_7677().method_7972());
        }
        client.method_34254(cursorStack.method_7972());
        for (int i = 0; i < propertyCount(); i++) client.setProperty(i, getProperty(i));
    }
}
