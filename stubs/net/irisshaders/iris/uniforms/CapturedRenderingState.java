// Stand-in for Iris's captured rendering state, which a real game with Iris provides.
package net.irisshaders.iris.uniforms;

import org.joml.Matrix4f;

public class CapturedRenderingState {
    public static final CapturedRenderingState INSTANCE = new CapturedRenderingState();
    private final Matrix4f gbufferModelView = new Matrix4f();

    public Matrix4f getGbufferModelView() {
        return gbufferModelView;
    }
}
