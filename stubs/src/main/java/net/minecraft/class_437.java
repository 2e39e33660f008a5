// Stand-in for the game's Screen: a titled screen of child elements that the client sizes, initialises, renders and feeds input.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.jetbrains.annotations.Nullable;

public abstract class class_437 implements class_364 {
    /** Whether a Shift key is held; set by whoever plays the player (tests), read by shift-clicks. */
    public static boolean shiftDown;

    protected final class_2561 title;
    @Nullable public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    public class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();
    @Nullable private class_364 focusedChild;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public class_2561 getTitle() { return title; }

    /** Called by the client when the screen is set or resized: stores the client and size, rebuilds the children. */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22789 = width;
        this.field_22790 = height;
        if (this.field_22793 == null) this.field_22793 = new class_327();
        this.children.clear();
        this.focusedChild = null;
        method_25426();
    }

    /** Builds the children; called by method_25423. */
    protected void method_25426() {}

    /** Called by the client when another screen (or none) replaces this one. */
    public void method_25432() {}

    /** Adds a child that is drawn and takes input, in the order added. */
    protected <T extends class_364> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public List<class_364> children() { return Collections.unmodifiableList(children); }

    @Nullable public class_364 getFocusedChild() { return focusedChild; }

    /** Moves focus to the child (or none): the previous one loses focus, the new one gains it. */
    public void method_25395(@Nullable class_364 child) {
        if (focusedChild != null && focusedChild != child) focusedChild.method_25365(false);
        if (child != null) child.method_25365(true);
        focusedChild = child;
    }

    /** Draws the children, in the order added. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_364 child : List.copyOf(children)) {
            if (child instanceof class_339 widget) widget.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /** Escape closes the screen; any other key goes to the focused child. */
    @Override
    public boolean method_25404(class_11908 input) {
        if (input.comp_4795() == 256) {
            method_25419();
            return true;
        }
        return focusedChild != null && focusedChild.method_25404(input);
    }

    @Override
    public boolean method_25400(class_11905 input) {
        return focusedChild != null && focusedChild.method_25400(input);
    }

    /** The children in order; the first that takes the click wins and gets focus. */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_364 child : List.copyOf(children)) {
            if (child.method_25402(click, doubled)) {
                method_25395(child);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25406(class_11909 click) {
        return focusedChild != null && focusedChild.method_25406(click);
    }

    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        return focusedChild != null && focusedChild.method_25403(click, offsetX, offsetY);
    }

    /** The children under the pointer, in order; the first that takes the scroll wins. */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        for (class_364 child : List.copyOf(children)) {
            if (child.isMouseOver(mouseX, mouseY) && child.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)) return true;
        }
        return false;
    }

    /** Closes the screen. */
    public void method_25419() {
        field_22787.method_1507(null);
    }
}
