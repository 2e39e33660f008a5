// Stand-in for the game's HandledScreen: a screen over a screen handler whose slots are drawn, hovered and clicked relative to a centred background.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_465<T extends class_1703> extends class_437 {
    public final T field_2797;
    protected final class_1661 playerInventory;
    public int field_2792 = 176;
    public int field_2779 = 166;
    public int field_2776;
    public int field_2800;
    public int field_25267 = 8;
    public int field_25268 = 6;
    public int field_25269 = 8;
    public int field_25270;
    /** The slot under the pointer at the last render, if any. */
    @Nullable protected class_1735 hoveredSlot;

    protected class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.playerInventory = inventory;
        this.field_25270 = field_2779 - 94;
    }

    public T getHandler() { return field_2797; }

    @Nullable public class_1735 getHoveredSlot() { return hoveredSlot; }

    /** Centres the background. */
    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    /** Draws the background, in screen coordinates. */
    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    /** Draws the title, relative to the background's corner. */
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_27535(field_22793, title, field_25267, field_25268, 0xFF404040);
    }

    /** Shows the hovered slot's stack name while the cursor holds nothing. */
    protected void method_2380(class_332 context, int mouseX, int mouseY) {
        if (hoveredSlot != null && hoveredSlot.method_7681() && field_2797.method_34255().method_7960()) {
            context.drawTooltip(hoveredSlot.method_7677().method_7964().getString());
        }
    }

    /** Draws the slot's stack at the slot's position, relative to the background's corner. */
    protected void method_2385(class_332 context, class_1735 slot, int mouseX, int mouseY) {
        class_1799 stack = slot.method_7677();
        if (!stack.method_7960()) context.drawItem(stack, slot.field_7873, slot.field_7872);
    }

    /** Whether the point (screen coordinates) is in the box given relative to the background's corner. */
    protected boolean method_2378(int x, int y, int width, int height, double pointX, double pointY) {
        pointX -= field_2776;
        pointY -= field_2800;
        return pointX >= x && pointX < x + width && pointY >= y && pointY < y + height;
    }

    /** The first slot, in handler order, whose 16 by 16 box holds the point. */
    @Nullable
    protected class_1735 slotAt(double pointX, double pointY) {
        for (class_1735 slot : field_2797.field_7761) {
            if (method_2378(slot.field_7873, slot.field_7872, 16, 16, pointX, pointY)) return slot;
        }
        return null;
    }

    /** Background, then the slots and the foreground relative to the background's corner, then the children. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_2389(context, delta, mouseX, mouseY);
        context.translate(field_2776, field_2800);
        hoveredSlot = null;
        for (class_1735 slot : field_2797.field_7761) {
            method_2385(context, slot, mouseX, mouseY);
            if (hoveredSlot == null && method_2378(slot.field_7873, slot.field_7872, 16, 16, mouseX, mouseY)) hoveredSlot = slot;
        }
        method_2388(context, mouseX, mouseY);
        context.translate(-field_2776, -field_2800);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /** Children first; then a left or right click on a slot is sent to the server (a shift-click while Shift is held). */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (super.method_25402(click, doubled)) return true;
        int button = click.method_74245();
        if (button != 0 && button != 1) return false;
        class_1735 slot = slotAt(click.comp_4798(), click.comp_4799());
        if (slot == null) return false;
        field_22787.connection.clickSlot(field_2797.field_7763, slot.field_7874, button, shiftDown ? class_1713.field_7794 : class_1713.field_7790);
        return true;
    }

    /** Children first; then the inventory key closes the screen. */
    @Override
    public boolean method_25404(class_11908 input) {
        if (super.method_25404(input)) return true;
        if (field_22787.field_1690.field_1822.method_1417(input)) {
            method_25419();
            return true;
        }
        return false;
    }

    /** Tells the server the screen closed, then clears the client's screen. */
    @Override
    public void method_25419() {
        field_22787.connection.closeScreen();
        field_22787.method_1507(null);
    }
}
