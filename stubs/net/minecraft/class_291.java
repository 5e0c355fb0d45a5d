// Stand-in for Minecraft's VertexBuffer: keeps what is uploaded, records each draw in RenderSystem.DRAWS.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_291 implements AutoCloseable {
    private class_287.class_7433 buffer;

    public class_291(class_8555 usage) {
    }

    public void method_1353() {
    }

    public static void method_1354() {
    }

    public void method_1352(class_287.class_7433 buffer) {
        this.buffer = buffer;
    }

    /**
     * Only modelView is applied to positions; projection and shader are ignored, while Minecraft's
     * VertexBuffer draws with both.
     */
    public void method_34427(Matrix4f modelView, Matrix4f projection, class_5944 shader) {
        RenderSystem.draw(buffer.mode(), buffer.vertices().stream().map(v -> modelView.transformPosition(new Vector3f(v))).toList());
    }

    @Override
    public void close() {
        buffer = null;
    }

    public enum class_8555 {
        field_44793
    }
}
