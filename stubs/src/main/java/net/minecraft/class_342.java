// Stand-in for the game's TextFieldWidget: a one-line text box that is typed into while visible and focused.
package net.minecraft;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private boolean drawsBackground = true;
    private int editableColor = 0xFFE0E0E0;
    private int uneditableColor = 0xFF707070;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    /** Cuts the text to the new length if it is longer. */
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) text = text.substring(0, maxLength);
    }

    public int getMaxLength() { return maxLength; }

    public void method_1858(boolean drawsBackground) { this.drawsBackground = drawsBackground; }

    public void method_1862(boolean visible) { this.field_22764 = visible; }

    public boolean isVisible() { return field_22764; }

    public void method_1868(int color) { this.editableColor = color; }

    public void method_1860(int color) { this.uneditableColor = color; }

    public int getEditableColor() { return editableColor; }

    public int getUneditableColor() { return uneditableColor; }

    /** Sets the text, cut to the maximum length. */
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String method_1882() { return text; }

    /** Appends a printable character while visible and focused, if it fits. */
    @Override
    public boolean method_25400(class_11905 input) {
        if (!field_22764 || !method_25370()) return false;
        int c = input.codepoint();
        if (c < 32 || c == 127) return false;
        String typed = input.asString();
        if (text.length() + typed.length() <= maxLength) text += typed;
        return true;
    }

    /** Backspace deletes the last character while visible and focused; other keys are not handled. */
    @Override
    public boolean method_25404(class_11908 input) {
        if (!field_22764 || !method_25370()) return false;
        if (input.comp_4795() == 259) {
            if (!text.isEmpty()) text = text.substring(0, text.offsetByCodePoints(text.length(), -1));
            return true;
        }
        return false;
    }

    /** A click inside the visible field focuses it; any other click unfocuses it. */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        boolean inside = isMouseOver(click.comp_4798(), click.comp_4799());
        method_25365(inside);
        return inside;
    }

    /** Draws the text (if any), inset when the field draws its background. */
    @Override
    protected void method_75752(class_332 context, int mouseX, int mouseY, float delta) {
        if (text.isEmpty()) return;
        int textX = drawsBackground ? method_46426() + 4 : method_46426();
        int textY = drawsBackground ? method_46427() + (field_22759 - 8) / 2 : method_46427();
        context.method_27535(textRenderer, class_2561.method_43470(text), textX, textY, active ? editableColor : uneditableColor);
    }
}
