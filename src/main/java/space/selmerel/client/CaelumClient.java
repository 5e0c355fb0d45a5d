/*
 * Keeps ArdaSkybox installed on the client. At the start of every client world tick it scans the
 * skybox API's active skyboxes. If none is an ArdaSkybox, it clears them all, registers a new
 * permanent one under the id built from Caelum.MOD_ID and "arda_skybox", and enables the API.
 */
package space.selmerel.client;

import io.github.amerebagatelle.fabricskyboxes.api.FabricSkyBoxesApi;
import io.github.amerebagatelle.fabricskyboxes.api.skyboxes.Skybox;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2960;

import space.selmerel.Caelum;

public class CaelumClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ClientTickEvents.START_WORLD_TICK.register((world) -> {
            FabricSkyBoxesApi fsbInstance = FabricSkyBoxesApi.getInstance();
            boolean isArdaSkyboxLoaded = false;
            for (Skybox activeSkybox : fsbInstance.getActiveSkyboxes()) {
                if (activeSkybox instanceof ArdaSkybox) {
                    isArdaSkyboxLoaded = true;
                    break;
                }
            }
            // Because it clears first, any other skyboxes are removed whenever the Arda one is
            // missing, rather than the new one being added beside them.
            if (!isArdaSkyboxLoaded) {
                fsbInstance.clearSkyboxes();
                fsbInstance.addPermanentSkybox(new class_2960(Caelum.MOD_ID, "arda_skybox"), new ArdaSkybox());
                fsbInstance.setEnabled(true);
            }
        });
    }
}
