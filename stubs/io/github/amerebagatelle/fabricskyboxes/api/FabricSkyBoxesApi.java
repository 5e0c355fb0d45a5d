// Small working replacement for FabricSkyBoxes: holds the skyboxes, ticks them and renders the active ones.
package io.github.amerebagatelle.fabricskyboxes.api;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.github.amerebagatelle.fabricskyboxes.api.skyboxes.Skybox;
import io.github.amerebagatelle.fabricskyboxes.mixin.skybox.WorldRendererAccess;

import net.minecraft.class_2960;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_638;

import org.joml.Matrix4f;

public class FabricSkyBoxesApi {
    private static final FabricSkyBoxesApi INSTANCE = new FabricSkyBoxesApi();
    private final Map<class_2960, Skybox> skyboxes = new LinkedHashMap<>();
    private boolean enabled;

    public static FabricSkyBoxesApi getInstance() {
        return INSTANCE;
    }

    public List<Skybox> getActiveSkyboxes() {
        return skyboxes.values().stream().filter(Skybox::isActive).sorted(Comparator.comparingInt(Skybox::getPriority)).toList();
    }

    public void clearSkyboxes() {
        skyboxes.clear();
    }

    public void addPermanentSkybox(class_2960 id, Skybox skybox) {
        skyboxes.put(id, skybox);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void tick(class_638 level) {
        skyboxes.values().forEach(skybox -> skybox.tick(level));
    }

    public void renderSkyboxes(WorldRendererAccess context, class_4587 poseStack, Matrix4f projectionMatrix, float tickDelta, class_4184 camera, boolean thickFog) {
        if (enabled) {
            getActiveSkyboxes().forEach(skybox -> skybox.render(context, poseStack, projectionMatrix, tickDelta, camera, thickFog));
        }
    }
}
