// Stand-in for the game's DrawContext: records, in order, what is drawn (textures, text, items, tooltips) at its translated position.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** One recorded draw call. */
    public interface Call {}

    public record Textured(class_2960 texture, int x, int y, int w, int h) implements Call {}

    public record Text(String text, int x, int y) implements Call {}

    public record Item(class_1799 stack, int x, int y) implements Call {}

    public record Tooltip(String text) implements Call {}

    /** Everything drawn so far, in order, in screen coordinates. */
    public final List<Call> calls = new ArrayList<>();
    private int offsetX;
    private int offsetY;

    /** Moves the origin of the calls that follow by (dx, dy). */
    public void translate(int dx, int dy) {
        offsetX += dx;
        offsetY += dy;
    }

    public int offsetX() { return offsetX; }

    public int offsetY() { return offsetY; }

    /** Draws the w by h region at (u, v) of a texW by texH texture at (x, y). */
    public void method_25290(class_10799 pipeline, class_2960 texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        calls.add(new Textured(texture, x + offsetX, y + offsetY, w, h));
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        calls.add(new Text(text.getString(), x + offsetX, y + offsetY));
    }

    /** Draws a copy of the stack as it is now. */
    public void drawItem(class_1799 stack, int x, int y) {
        calls.add(new Item(stack.method_7972(), x + offsetX, y + offsetY));
    }

    public void drawTooltip(String text) {
        calls.add(new Tooltip(text));
    }

    /** The recorded calls of one kind, in order. */
    public <C extends Call> List<C> of(Class<C> kind) {
        List<C> found = new ArrayList<>();
        for (Call call : calls) if (kind.isInstance(call)) found.add(kind.cast(call));
        return found;
    }
}
