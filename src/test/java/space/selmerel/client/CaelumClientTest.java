/*
 * Drives the mod through CaelumExample as its host would and checks what reaches the sky renderer,
 * either through the shared FabricSkyBoxesApi singleton or the draws a rendered frame leaves in
 * RenderSystem.DRAWS. The tests share that singleton and the client object, so each test sets up
 * what it reads.
 */
package space.selmerel.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem.Draw;

import example.CaelumExample;

import io.github.amerebagatelle.fabricskyboxes.api.FabricSkyBoxesApi;
import io.github.amerebagatelle.fabricskyboxes.api.skyboxes.Skybox;
import io.github.amerebagatelle.fabricskyboxes.mixin.skybox.WorldRendererAccess;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_2960;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_5321;
import net.minecraft.class_638;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class CaelumClientTest {

    @Test
    void worldTickReplacesTheSkyboxesWithOneArdaSkybox() throws Exception {
        FabricSkyBoxesApi fsb = FabricSkyBoxesApi.getInstance();
        // Start from a foreign skybox with rendering off, so the checks below pass only once the
        // mod's tick listener has replaced that skybox and switched rendering on.
        fsb.clearSkyboxes();
        fsb.setEnabled(false);
        fsb.addPermanentSkybox(new class_2960("other"), new Skybox() {
            public int getPriority() { return 0; }
            public void render(WorldRendererAccess context, class_4587 poseStack, Matrix4f projection, float tickDelta, class_4184 camera, boolean thickFog) { }
            public boolean isActive() { return true; }
            public void tick(class_638 clientLevel) { }
        });
        ((ClientModInitializer) CaelumExample.entrypoint("client")).onInitializeClient();
        class_638 level = new class_638(new class_5321(new class_2960("overworld")), 0);

        CaelumExample.tick(level);
        List<Skybox> active = fsb.getActiveSkyboxes();
        assertEquals(1, active.size());
        assertInstanceOf(ArdaSkybox.class, active.get(0));
        assertTrue(fsb.isEnabled());

        // A second tick must give an equal list, so further ticks neither add skyboxes nor swap
        // the one in place for an unequal one.
        CaelumExample.tick(level);
        assertEquals(active, fsb.getActiveSkyboxes());
    }

    @Test
    void overworldSunAndMoonStandWhereSuncalcPutsThem() throws Exception {
        // At 3600 ms a tick, 2000 is 08:00 UTC on the epoch day and 60000 is 18:00 UTC two days
        // later.
        for (long dayTime : new long[]{2000, 60000}) {
            // Under SkySettings' 1000 blocks a degree, x 3000 and z -8000 are longitude 3 and
            // latitude 58.
            List<Draw> draws = CaelumExample.frame("overworld", dayTime, 3000, -8000);
            // frame leaves its level on the client singleton, so suncalc is given the same date
            // and place as the render.
            class_638 level = class_310.method_1551().field_1687;
            var sun = SkySettings.getSunPosition(level, 3000, -8000);
            assertPointsAt(sun.getAltitude(), sun.getAzimuth(), quad(draws, "textures/environment/sun.png"));
            var moon = SkySettings.getMoonPosition(level, 3000, -8000);
            assertPointsAt(moon.getAltitude(), moon.getAzimuth(), quad(draws, "textures/environment/moon_phases.png"));
        }
    }

    @Test
    void moriaDrawsOnlyTheBlackCube() throws Exception {
        List<Draw> draws = CaelumExample.frame("moria_halls", 6000, 0, 0);
        // 24 vertices are six faces of four, drawn opaque black.
        assertEquals(1, draws.size());
        assertEquals(24, draws.get(0).vertices().size());
        assertArrayEquals(new float[]{0f, 0f, 0f, 1f}, draws.get(0).colour());
    }

    /**
     * orElseThrow fails the test if the frame drew no quad with that texture.
     */
    private static Draw quad(List<Draw> draws, String texture) {
        return draws.stream().filter(draw -> draw.mode() == class_293.class_5596.field_27382
                && new class_2960(texture).equals(draw.texture())).findFirst().orElseThrow();
    }

    private static void assertPointsAt(double altitude, double azimuth, Draw draw) {
        Vector3f centre = new Vector3f();
        draw.vertices().forEach(centre::add);
        // The corners' sum is normalised into one direction, so the quad's size and distance do
        // not matter.
        centre.normalize();
        assertEquals(altitude, Math.toDegrees(Math.asin(centre.y)), 1);
        // atan2 of x and -z gives 0 for -Z, north, and 90 for +X, east.
        double azimuthDrawn = Math.toDegrees(Math.atan2(centre.x, -centre.z));
        // Folds the difference into -180..180: drawn 359 against 1 gives (359 - 1 + 540) % 360 =
        // 178, minus 180 is -2, so the two count as 2 degrees apart.
        assertEquals(0, Math.abs((azimuthDrawn - azimuth + 540) % 360 - 180), 1);
    }
}
