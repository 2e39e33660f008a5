// Stand-in for the game's OrderedRenderCommandQueue: records what renderers submit, in order,
// instead of drawing it.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;

public class class_11659 {
    private final List<Command> commands = new ArrayList<>();

    public class_11659() {}

    /** Submit a block state model: records it with a copy of the current position matrix. */
    public void method_73484(class_4587 matrices, class_1921 layer, class_1087 model, float red, float green, float blue,
                             int light, int overlay, int outlineColor) {
        if (model == null) throw new IllegalStateException("No model submitted (were the models loaded with class_1092.loadModels()?)");
        commands.add(new ModelCommand(layer, model, new Matrix4f(matrices.method_23760().method_23761()), light, overlay));
    }

    /**
     * Submit custom drawing: the callback runs at once with a copy of the current entry and a
     * consumer that records every model drawn into it.
     */
    public void method_73483(class_4587 matrices, class_1921 layer, Custom custom) {
        class_4587.class_4665 entry = matrices.method_23760().copy();
        List<DrawnModel> drawn = new ArrayList<>();
        custom.render(entry, drawn::add);
        commands.add(new CustomCommand(layer, new Matrix4f(matrices.method_23760().method_23761()), List.copyOf(drawn)));
    }

    /** Everything submitted, in order. */
    public List<Command> commands() { return Collections.unmodifiableList(commands); }

    /** The block state models submitted, in order. */
    public List<ModelCommand> models() {
        return commands.stream().filter(ModelCommand.class::isInstance).map(ModelCommand.class::cast).toList();
    }

    /** The custom submissions, in order. */
    public List<CustomCommand> customs() {
        return commands.stream().filter(CustomCommand.class::isInstance).map(CustomCommand.class::cast).toList();
    }

    /** Custom: the callback of a custom submission. */
    @FunctionalInterface
    public interface Custom {
        void render(class_4587.class_4665 entry, class_4588 vertexConsumer);
    }

    public sealed interface Command permits ModelCommand, CustomCommand {
        class_1921 layer();
    }

    /** A block state model submitted on a layer with the position matrix at submission. */
    public record ModelCommand(class_1921 layer, class_1087 model, Matrix4f position, int light, int overlay) implements Command {}

    /** A custom submission: its layer, the position matrix at submission, and the models drawn. */
    public record CustomCommand(class_1921 layer, Matrix4f position, List<DrawnModel> drawn) implements Command {}

    /**
     * A model drawn into a vertex consumer through class_778: its position matrix, light, overlay,
     * and, when drawn through an overlay consumer (class_4583), that consumer's texture entry
     * position matrix.
     */
    public record DrawnModel(class_1087 model, Matrix4f position, int light, int overlay, @Nullable Matrix4f overlayBase) {
        public DrawnModel withOverlay(Matrix4f base) { return new DrawnModel(model, position, light, overlay, base); }
    }
}
