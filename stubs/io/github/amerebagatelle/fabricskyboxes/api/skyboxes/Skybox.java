// Stand-in for FabricSkyBoxes' Skybox type: what FabricSkyBoxesApi ticks and renders.
package io.github.amerebagatelle.fabricskyboxes.api.skyboxes;

import io.github.amerebagatelle.fabricskyboxes.mixin.skybox.WorldRendererAccess;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_638;

import org.joml.Matrix4f;

public interface Skybox {
    int getPriority();

    void render(WorldRendererAccess context, class_4587 poseStack, Matrix4f projectionMatrix, float tickDelta, class_4184 camera, boolean thickFog);

    boolean isActive();

    void tick(class_638 clientLevel);
}
