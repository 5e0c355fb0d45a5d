// Stand-in for Minecraft's PoseStack, which a real game provides.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> poses = new ArrayDeque<>();

    public class_4587() {
        poses.push(new class_4665(new Matrix4f()));
    }

    public void method_22903() {
        poses.push(new class_4665(new Matrix4f(poses.peek().pose)));
    }

    public void method_22909() {
        poses.pop();
    }

    public void method_22907(Quaternionf rotation) {
        poses.peek().pose.rotate(rotation);
    }

    public class_4665 method_23760() {
        return poses.peek();
    }

    /**
     * Holds only the pose matrix, whereas Minecraft's entry also keeps a normal matrix.
     */
    public record class_4665(Matrix4f pose) {
        public Matrix4f method_23761() {
            return pose;
        }
    }
}
