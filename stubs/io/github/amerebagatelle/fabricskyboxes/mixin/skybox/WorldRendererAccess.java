// Stand-in for FabricSkyBoxes' accessor into the game's level renderer.
package io.github.amerebagatelle.fabricskyboxes.mixin.skybox;

public interface WorldRendererAccess {
}
