// Stand-in for the game's MatrixStack: a stack of position and normal matrices with real
// transforms (joml).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() { stack.push(new class_4665(new Matrix4f(), new Matrix3f())); }

    /** Push: a copy of the top entry goes on top. */
    public void method_22903() { stack.push(stack.peek().copy()); }

    /** Pop: throws when only the base entry is left. */
    public void method_22909() {
        if (stack.size() == 1) throw new IllegalStateException("Pop without a matching push");
        stack.pop();
    }

    /** Translate. */
    public void method_22904(double x, double y, double z) {
        stack.peek().position.translate((float) x, (float) y, (float) z);
    }

    /** Multiply by a rotation. */
    public void method_22907(Quaternionf rotation) {
        class_4665 top = stack.peek();
        top.position.rotate(rotation);
        top.normal.rotate(rotation);
    }

    /** Peek: the top entry, live. */
    public class_4665 method_23760() { return stack.peek(); }

    /** How many pushes are open (0 when every push was popped). */
    public int depth() { return stack.size() - 1; }

    /** Entry: one position matrix and its normal matrix. */
    public static final class class_4665 {
        private final Matrix4f position;
        private final Matrix3f normal;

        class_4665(Matrix4f position, Matrix3f normal) {
            this.position = position;
            this.normal = normal;
        }

        /** The position matrix, live. */
        public Matrix4f method_23761() { return position; }

        /** The normal matrix, live. */
        public Matrix3f method_23762() { return normal; }

        /** Copies the other entry's matrices into this one. */
        public void method_66521(class_4665 other) {
            position.set(other.position);
            normal.set(other.normal);
        }

        /** A detached copy of this entry. */
        public class_4665 copy() { return new class_4665(new Matrix4f(position), new Matrix3f(normal)); }

        @Override public String toString() { return "Entry" + position; }
    }
}
