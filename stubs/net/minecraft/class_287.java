// Stand-in for Minecraft's BufferBuilder: keeps the positions of the vertices it is given.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_287 {
    private class_293.class_5596 mode;
    private List<Vector3f> vertices = new ArrayList<>();

    public void method_1328(class_293.class_5596 mode, class_293 format) {
        this.mode = mode;
        vertices = new ArrayList<>();
    }

    public class_287 method_22918(Matrix4f pose, float x, float y, float z) {
        vertices.add(pose.transformPosition(new Vector3f(x, y, z)));
        return this;
    }

    public class_287 method_22912(double x, double y, double z) {
        vertices.add(new Vector3f((float) x, (float) y, (float) z));
        return this;
    }

    /**
     * Colour and texture coordinates are dropped here, unlike Minecraft's BufferBuilder, which
     * writes them into each vertex.
     */
    public class_287 method_22915(float red, float green, float blue, float alpha) {
        return this;
    }

    public class_287 method_22913(float u, float v) {
        return this;
    }

    public void method_1344() {
    }

    public class_7433 method_1326() {
        return new class_7433(mode, vertices);
    }

    public record class_7433(class_293.class_5596 mode, List<Vector3f> vertices) {
    }
}
