// Stand-in for the game's ButtonWidget: a clickable widget that runs its press action when clicked, or on Enter or Space while focused.
package net.minecraft;

import java.util.function.Supplier;

public class class_4185 extends class_339 {
    private static final class_327 TEXT_RENDERER = new class_327();
    protected final class_4241 onPress;
    protected final class_7841 narrationSupplier;

    public class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 narrationSupplier) {
        super(x, y, width, height, message);
        this.onPress = onPress;
        this.narrationSupplier = narrationSupplier;
    }

    public void onPress() { onPress.onPress(this); }

    @Override
    public void onClick(class_11909 click, boolean doubled) { onPress(); }

    /** Enter, keypad Enter or Space presses a visible, active button. */
    @Override
    public boolean method_25404(class_11908 input) {
        if (!active || !field_22764) return false;
        int key = input.comp_4795();
        if (key == 257 || key == 335 || key == 32) {
            onPress();
            return true;
        }
        return false;
    }

    /** What a screen reader would say for this button. */
    public class_5250 getNarration() {
        Supplier<class_5250> text = () -> message instanceof class_5250 m ? m : class_2561.method_43470(message.getString());
        return narrationSupplier.createNarrationMessage(text);
    }

    /** A plain button shows its message centred. */
    @Override
    protected void method_75752(class_332 context, int mouseX, int mouseY, float delta) {
        if (message.getString().isEmpty()) return;
        int textX = method_46426() + (field_22758 - TEXT_RENDERER.method_27525(message)) / 2;
        int textY = method_46427() + (field_22759 - 8) / 2;
        context.method_27535(TEXT_RENDERER, message, textX, textY, active ? -1 : 0xFFA0A0A0);
    }

    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    @FunctionalInterface
    public interface class_7841 {
        class_5250 createNarrationMessage(Supplier<class_5250> textSupplier);
    }
}
