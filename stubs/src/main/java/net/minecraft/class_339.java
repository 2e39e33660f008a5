// Stand-in for the game's ClickableWidget: a positioned, sized widget that can be hidden, hovered, focused and clicked, with a tooltip.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_339 implements class_364 {
    private final int x;
    private final int y;
    public int field_22758;
    public int field_22759;
    public boolean field_22764 = true;
    public boolean active = true;
    protected class_2561 message;
    protected boolean hovered;
    private boolean focused;
    @Nullable private class_7919 tooltip;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public int method_46426() { return x; }

    public int method_46427() { return y; }

    public class_2561 getMessage() { return message; }

    public void method_47400(@Nullable class_7919 tooltip) { this.tooltip = tooltip; }

    @Nullable public class_7919 getTooltip() { return tooltip; }

    /** Hovered at the last render, or focused. */
    public boolean method_49606() { return hovered || focused; }

    public boolean isHovered() { return hovered; }

    @Override public void method_25365(boolean focused) { this.focused = focused; }

    @Override public boolean method_25370() { return focused; }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return field_22764 && mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    /** Updates the hover state and, when visible, draws the widget and (if hovered) its tooltip. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        hovered = isMouseOver(mouseX, mouseY);
        if (!field_22764) return;
        method_75752(context, mouseX, mouseY, delta);
        if (hovered && tooltip != null) context.drawTooltip(tooltip.text().getString());
    }

    /** The widget's own drawing. */
    protected abstract void method_75752(class_332 context, int mouseX, int mouseY, float delta);

    /** A left click inside a visible, active widget reaches onClick. */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (active && field_22764 && click.method_74245() == 0 && isMouseOver(click.comp_4798(), click.comp_4799())) {
            onClick(click, doubled);
            return true;
        }
        return false;
    }

    public void onClick(class_11909 click, boolean doubled) {}
}
