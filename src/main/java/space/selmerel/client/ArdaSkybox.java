/*
 * Draws a layered sky each frame for the fabricskyboxes API. When the string reached through the
 * level's method_27983 chain contains "moria", render draws only six black quads. Otherwise it
 * stacks these layers in order: a sky dome, a second dome under it, a sunrise gradient, stars, the
 * sun and moon, a horizon fog dome and a translucent cloud box, each blended over the ones before.
 * Sun, moon and star placement come from SkySettings, given the level and the camera's x and z.
 * Each step sets its own shader, color and blend state on the global RenderSystem, and render
 * resets color, fog color, blending and the depth mask at the end.
 */
package space.selmerel.client;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import io.github.amerebagatelle.fabricskyboxes.api.skyboxes.Skybox;
import io.github.amerebagatelle.fabricskyboxes.mixin.skybox.WorldRendererAccess;

import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_291;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_5944;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_757;
import net.minecraft.class_758;
import net.minecraft.class_7833;

import org.joml.Matrix4f;
import org.shredzone.commons.suncalc.MoonIllumination;
import org.shredzone.commons.suncalc.MoonPosition;
import org.shredzone.commons.suncalc.SunPosition;

import space.selmerel.Caelum;
import space.selmerel.client.data.StarDataManager;

public class ArdaSkybox implements Skybox {

    /**
     * These first two identifiers take no namespace argument, unlike the four below built with
     * Caelum.MOD_ID; the moon texture is sampled as a grid four tiles wide and two tall.
     */
    private static final class_2960 MOON_LOCATION = new class_2960("textures/environment/moon_phases.png");
    private static final class_2960 SUN_LOCATION = new class_2960("textures/environment/sun.png");
    private static final class_2960 SKY_CLOUDS = new class_2960(Caelum.MOD_ID, "skybox/clouds.png");
    private static final class_2960 STAR_TEXTURE = new class_2960(Caelum.MOD_ID, "skybox/star.png");
    private static final class_2960 MORIA_BLACKOUT = new class_2960(Caelum.MOD_ID, "skybox/skybox_moria.png");
    private static final class_2960 TEST_BOX = new class_2960(Caelum.MOD_ID, "skybox/skybox_test.png");

    public static Matrix4f sunPosition = null;
    public static Matrix4f moonPosition = null;

    @Override
    public int getPriority() {
        return 1000;
    }

    @Override
    public void render(WorldRendererAccess context, class_4587 poseStack, Matrix4f projectionMatrix, float tickDelta, class_4184 camera, boolean thickFog) {
        // All drawing runs inside this try, so an exception from any layer skips the remaining
        // layers and the cleanup calls for that frame, and is only logged.
        try {
            class_310 mc = class_310.method_1551();
            class_746 player = mc.field_1724;
            class_638 level = mc.field_1687;
            // Java assertions run only when the JVM enables them; without them a null level fails
            // on the next line and lands in the catch below, and player is not read again.
            assert level != null;
            assert player != null;

            // This is a substring match: any such string containing "moria" takes the plain black
            // branch instead of the layered sky.
            if (level.method_27983().method_29177().method_12832().contains("moria")) {
                renderMoriaSky(poseStack);
                // Clean up shader state.
                RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
                // Restores white fog color after renderMoriaSky set it to black, so later
                // rendering does not start from black fog.
                RenderSystem.setShaderFogColor(1.0f, 1.0f, 1.0f);
            } else {
                // Disable depth writing so the skybox does not write over other objects.
                RenderSystem.depthMask(false);

                // Render the sky dome and the void dome beneath it.
                renderSkyDome(poseStack, level, camera, projectionMatrix, tickDelta);
                // Render Caelum's skybox features
                renderSunSkyGradient(poseStack, level, camera, projectionMatrix, tickDelta);
                // Stars come after the sky dome and sunrise gradient, so their additive blend adds
                // light on top of the colors already drawn.
                renderStars(poseStack, level, camera, projectionMatrix, tickDelta);
                renderSunAndMoon(poseStack, level, camera, tickDelta);
                // Horizon fog is drawn after the sun and moon, so its alpha blend lays fog color
                // over them where the fog dome is opaque.
                renderHorizonFog(poseStack, level, camera, projectionMatrix, tickDelta);
                // The cloud layer is last, textured with SKY_CLOUDS at alpha 0.35.
                renderSkybox(poseStack, SKY_CLOUDS, 0.35f);
                // Clean up shader state.
                RenderSystem.disableBlend();
                RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
                RenderSystem.setShaderFogColor(1.0f, 1.0f, 1.0f);
                // Depth writes come back on only here, after every layer above has finished.
                RenderSystem.depthMask(true);

            }
        } catch (Exception e) {
            // Only the exception's toString is logged, with no stack trace; render then returns
            // normally.
            Caelum.LOGGER.error(e.toString());
        }
    }

    /**
     * Draws six black quads around the origin, one per rotation, into one buffer and submits them
     * in a single draw; depth writes are off for the whole method and turned back on before it
     * returns.
     */
    private void renderMoriaSky(class_4587 poseStack) {

        RenderSystem.depthMask(false);
        RenderSystem.setShader(class_757::method_34540);
        RenderSystem.setShaderFogColor(0f, 0f, 0f);
        // Fog color and shader color are both black, so the quads come out black with full alpha
        // whatever their vertex data.
        RenderSystem.setShaderColor(0f, 0f, 0f, 1f);


        class_287 bufferBuilder = class_289.method_1348().method_1349();
        // All six quads go into this one builder inside the loop and are drawn together after it.
        bufferBuilder.method_1328(class_293.class_5596.field_27382, class_290.field_1592);

        // Face 0 keeps the incoming orientation; faces 1 to 5 each get one or two fixed rotations,
        // so one quad definition serves every face.
        for (int i = 0; i < 6; i++) {
            poseStack.method_22903();
            // Render directions
            if (i == 1) poseStack.method_22907(class_7833.field_40714.rotationDegrees(90));
            else if (i == 2) {
                poseStack.method_22907(class_7833.field_40714.rotationDegrees(-90));
                poseStack.method_22907(class_7833.field_40716.rotationDegrees(180));
            } else if (i == 3) poseStack.method_22907(class_7833.field_40714.rotationDegrees(180));
            else if (i == 4) {
                poseStack.method_22907(class_7833.field_40718.rotationDegrees(90));
                poseStack.method_22907(class_7833.field_40716.rotationDegrees(-90));
            } else if (i == 5) {
                poseStack.method_22907(class_7833.field_40718.rotationDegrees(-90));
                poseStack.method_22907(class_7833.field_40716.rotationDegrees(90));
            }
            Matrix4f cubeTransform = poseStack.method_23760().method_23761();
            // Each quad sits 100 units out on its second coordinate, while its other two
            // coordinates reach 101, one unit past that distance.
            bufferBuilder.method_22918(cubeTransform, -101.0f, -100.0f, -101.0f).method_1344();
            bufferBuilder.method_22918(cubeTransform, -101.0f, -100.0f, 101.0f).method_1344();
            bufferBuilder.method_22918(cubeTransform, 101.0f, -100.0f, 101.0f).method_1344();
            bufferBuilder.method_22918(cubeTransform, 101.0f, -100.0f, -101.0f).method_1344();
            poseStack.method_22909();
        }
        // Submits all six quads in one call; render's Moria branch does not set the depth mask
        // itself and relies on the restore on the next line.
        class_286.method_43433(bufferBuilder.method_1326());
        RenderSystem.depthMask(true);
    }

    /**
     * Draws two domes, each a center vertex plus the 25-vertex rim from buildSkyDome. The first
     * shades from the sky color at its center to the fog color at its rim. The second is
     * fog-colored throughout and drawn after a 180-degree rotation.
     */
    private void renderSkyDome(class_4587 poseStack, class_638 level, class_4184 camera, Matrix4f projectionMatrix, float tickDelta) {
        poseStack.method_22903();
        RenderSystem.disableBlend();
        // Setup shaders and colors
        RenderSystem.setShader(class_757::method_34540);
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        class_758.method_3212();
        class_5944 shaderInstance = RenderSystem.getShader();
        // The sky color is sampled at the camera position with tickDelta; its three components are
        // narrowed from double to float for the center vertex.
        class_243 skyColor = level.method_23777(camera.method_19326(), tickDelta);
        float[] fogColor = RenderSystem.getShaderFogColor();

        class_287 bufferBuilder = class_289.method_1348().method_1349();
        bufferBuilder.method_1328(class_293.class_5596.field_27381, class_290.field_1576);
        // The center sits 20 units above the rim plane at y 0, and blending is off, so this dome
        // is drawn opaque.
        bufferBuilder.method_22912(0.0, 20.0, 0.0).method_22915((float) skyColor.field_1352, (float) skyColor.field_1351, (float) skyColor.field_1350, 1.0f).method_1344();
        buildSkyDome(fogColor, bufferBuilder, 1.0f);

        // Upload buffer for first disk
        class_291 vertexBuffer = new class_291(class_291.class_8555.field_44793);
        // Each dome gets a new class_291 that is filled, drawn with the current pose, the
        // projection and the captured shader, and closed in the same call, so no buffer is kept
        // between frames.
        vertexBuffer.method_1353();
        vertexBuffer.method_1352(bufferBuilder.method_1326());
        vertexBuffer.method_34427(poseStack.method_23760().method_23761(), projectionMatrix, shaderInstance);
        class_291.method_1354();
        vertexBuffer.close();

        // Render void dome.
        bufferBuilder.method_1328(class_293.class_5596.field_27381, class_290.field_1576);
        // The builder is reused for the second dome, and its center also takes the fog color, so
        // this dome is one flat color.
        bufferBuilder.method_22912(0.0, 20.0, 0.0).method_22915(fogColor[0], fogColor[1], fogColor[2], 1.0f).method_1344();
        buildSkyDome(fogColor, bufferBuilder, 1.0f);

        // The rotation is applied after the first dome is drawn, so only the second dome's matrix
        // changes.
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(180));
        class_291 voidVertexBuffer = new class_291(class_291.class_8555.field_44793);
        voidVertexBuffer.method_1353();
        voidVertexBuffer.method_1352(bufferBuilder.method_1326());
        voidVertexBuffer.method_34427(poseStack.method_23760().method_23761(), projectionMatrix, shaderInstance);
        class_291.method_1354();
        voidVertexBuffer.close();

        poseStack.method_22909();
    }

    /**
     * Draws one fog dome, rim at y 0 and center 2 units up, before a 180-degree rotation. With
     * ordinary alpha blending the center is opaque fog color and the rim fully transparent.
     */
    private void renderHorizonFog(
            class_4587 poseStack,
            class_638 level,
            class_4184 camera,
            Matrix4f projectionMatrix,
            float tickDelta
    ) {
        poseStack.method_22903();
        RenderSystem.enableBlend();
        // Unlike the additive blends used for stars, sun, moon and clouds, this is standard alpha
        // blending, so the fog covers what lies behind it in proportion to its alpha.
        RenderSystem.blendFunc(
                GlStateManager.class_4535.SRC_ALPHA,
                GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA
        );

        // Setup shaders and colors
        RenderSystem.setShader(class_757::method_34540);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        class_758.method_3212();
        class_5944 shaderInstance = RenderSystem.getShader();

        float[] fogColor = RenderSystem.getShaderFogColor();

        class_287 bufferBuilder = class_289.method_1348().method_1349();

        bufferBuilder.method_1328(class_293.class_5596.field_27381, class_290.field_1576);
        bufferBuilder.method_22912(0.0, 2.0, 0.0).method_22915(fogColor[0], fogColor[1], fogColor[2], 1f).method_1344();
        // A rim alpha of 0 against a center alpha of 1 makes the fog fade out toward the rim;
        // blending is still enabled when this method returns.
        buildSkyDome(fogColor, bufferBuilder, 0);

        // Flip the dome upside down
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(180));
        class_291 voidVertexBuffer = new class_291(class_291.class_8555.field_44793);
        voidVertexBuffer.method_1353();
        voidVertexBuffer.method_1352(bufferBuilder.method_1326());
        voidVertexBuffer.method_34427(poseStack.method_23760().method_23761(), projectionMatrix, shaderInstance);
        class_291.method_1354();
        voidVertexBuffer.close();

        poseStack.method_22909();
    }

    /**
     * Appends only the rim: vertices at radius 100 in the plane y 0, each colored with the first
     * three fogColor entries and the given alpha. Callers must emit the center vertex first.
     */
    private void buildSkyDome(float[] fogColor, class_287 bufferBuilder, float alpha) {
        // Steps from -180 to 180 degrees inclusive in 15-degree steps, giving 25 vertices over a
        // full turn; 0.017453292 converts degrees to radians, so i = 90 passes about 1.5708.
        for (int i = -180; i <= 180; i += 15) {
            float dist = 100f;
            float x = dist * class_3532.method_15362(i * 0.017453292f);
            float z = dist * class_3532.method_15374(i * 0.017453292f);
            bufferBuilder.method_22912(x, 0, z).method_22915(fogColor[0], fogColor[1], fogColor[2], alpha).method_1344();
        }
    }

    /**
     * Draws a colored gradient turned toward the sun's azimuth when SkySettings supplies a sunrise
     * color. The center vertex carries that color's alpha and the 17 rim vertices carry alpha 0,
     * so the color fades outward.
     */
    private void renderSunSkyGradient(class_4587 poseStack, class_638 level, class_4184 camera, Matrix4f projectionMatrix, float tickDelta) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        float[] sunriseColor = SkySettings.getSunriseColor();
        // A null sunrise color skips the gradient; otherwise indexes 0 to 3 are read as red,
        // green, blue and alpha.
        if (sunriseColor != null) {
            RenderSystem.setShader(class_757::method_34540);
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            SunPosition position = SkySettings.getSunPosition(level, (float) camera.method_19326().field_1352, (float) camera.method_19326().field_1350);

            // Rotate skydome according to sun position
            poseStack.method_22903();
            poseStack.method_22907(class_7833.field_40718.rotationDegrees(180));
            // The three rotations end up in gradientTransform, which is passed with every vertex,
            // so the SunPosition azimuth in degrees turns the whole gradient.
            poseStack.method_22907(class_7833.field_40716.rotationDegrees((float) position.getAzimuth()));
            poseStack.method_22907(class_7833.field_40714.rotationDegrees(-90));

            Matrix4f gradientTransform = poseStack.method_23760().method_23761();
            class_287 bufferBuilder = class_289.method_1348().method_1349();
            bufferBuilder.method_1328(class_293.class_5596.field_27381, class_290.field_1576);
            bufferBuilder.method_22918(gradientTransform, 0, 100.0f, 0).method_22915(sunriseColor[0], sunriseColor[1], sunriseColor[2], sunriseColor[3]).method_1344();

            // Skydome
            for (int i = 0; i <= 16; ++i) {
                // i runs from 0 to 16 inclusive, giving 17 rim vertices; the angle grows by π/8
                // per step, so i = 4 gives π/2 and i = 16 gives 2π, a full turn back to the start
                // angle.
                float angle = i * ((float)Math.PI * 2F) / 16.0F;
                float x = class_3532.method_15374(angle);
                float z = class_3532.method_15362(angle);
                // The third coordinate is scaled by the color's alpha, so the rim bends out of the
                // plane of the first two coordinates as alpha grows. At alpha 0.5 it is -z × 20;
                // at alpha 0 it is 0 for every vertex.
                bufferBuilder.method_22918(gradientTransform, x * 120.0F, z * 120.0F, -z * 40.0F * sunriseColor[3]).method_22915(sunriseColor[0], sunriseColor[1], sunriseColor[2], 0.0F).method_1344();
            }

            class_286.method_43433(bufferBuilder.method_1326());
            poseStack.method_22909();

        }
        // Runs whether or not the gradient was drawn, so blending is off for the next layer either
        // way.
        RenderSystem.disableBlend();
    }

    /**
     * Draws the prebuilt star buffer rotated for the camera's latitude and for day and year
     * rotation, and does nothing when the computed brightness is not positive.
     */
    private void renderStars(class_4587 poseStack, class_638 level, class_4184 camera, Matrix4f projectionMatrix, float tickDelta) {
        // StarDataManager.INSTANCE owns this buffer: it is bound and drawn here but never closed,
        // unlike the per-frame buffers in the dome methods.
        class_291 starBuffer = StarDataManager.INSTANCE.getStarBuffer();
        assert starBuffer != null;
        MoonIllumination moonIllumination = SkySettings.getMoonIllumination(level, (float) camera.method_19326().field_1352, (float) camera.method_19326().field_1350);

        // rainMod is 1 minus what method_8430 returns for tickDelta, so a value of 1 there drops
        // star brightness to zero.
        float rainMod = 1.0F - level.method_8430(tickDelta);
        // Brightness multiplies method_23787's value, rainMod and a moon term that runs from 1.5
        // at a full moon to 2.5 at fraction 0. For example, 0.4 × 1.0 × (2.5 − 0.5) = 0.8.
        float starBrightness = (float) (level.method_23787(tickDelta) * rainMod * (2.5f - moonIllumination.getFraction()));

        if (starBrightness > 0.0f) {
            RenderSystem.enableBlend();
            // The color channels add source color scaled by source alpha onto what is behind
            // (SRC_ALPHA, ONE), and alpha is replaced (ONE, ZERO), so stars only brighten the sky
            // behind them.
            RenderSystem.blendFuncSeparate(
                    GlStateManager.class_4535.SRC_ALPHA,
                    GlStateManager.class_4534.ONE,
                    GlStateManager.class_4535.ONE,
                    GlStateManager.class_4534.ZERO
            );
            RenderSystem.setShaderTexture(0, STAR_TEXTURE);
            RenderSystem.setShader(class_757::method_34543);
            // All four channels carry starBrightness, which can exceed 1: for example 2.5 with
            // method_23787 at 1, no rain and fraction 0.
            RenderSystem.setShaderColor(starBrightness, starBrightness, starBrightness, starBrightness);
            class_758.method_23792();

            poseStack.method_22903();
            // The tilt by the latitude SkySettings derives from the camera's z comes first; the
            // sky spin on the next line is applied after it.
            poseStack.method_22907(class_7833.field_40714.rotationDegrees(SkySettings.getProportionalLatitude((float) camera.method_19326().field_1350)));
            // The spin angle is 70 degrees plus 360 times each of dayRotation and yearRotation;
            // with 0.25 and 0.1 that gives 70 + 90 + 36 = 196 degrees.
            poseStack.method_22907(class_7833.field_40718.rotationDegrees(70f + SkySettings.dayRotation(level) * 360f + SkySettings.yearRotation(level) * 360f));

            starBuffer.method_1353();
            starBuffer.method_34427(poseStack.method_23760().method_23761(), projectionMatrix, class_757.method_34543());
            class_291.method_1354();

            poseStack.method_22909();
            RenderSystem.disableBlend();
        }
    }

    /**
     * Draws the sun and moon as textured quads 100 units out, turned by their SunCalc azimuth and
     * altitude, each fading out between 10 and 20 degrees below the horizon. The moon also takes
     * its phase tile and alpha from MoonIllumination.
     */
    private void renderSunAndMoon(class_4587 poseStack, class_638 level, class_4184 camera, float tickDelta) {
        class_287 bufferBuilder = class_289.method_1348().method_1349();
        float rainMod = 1.0F - level.method_8430(tickDelta);

        // ==== SUN ====
        // reinit blend state
        RenderSystem.enableBlend();
        // Uses the same additive color blend as the stars, so both bodies add light over the sky
        // rather than replace it.
        RenderSystem.blendFuncSeparate(
                GlStateManager.class_4535.SRC_ALPHA,
                GlStateManager.class_4534.ONE,
                GlStateManager.class_4535.ONE,
                GlStateManager.class_4534.ZERO
        );

        // Sun alpha starts at rainMod, for example 0.3 when method_8430 returns 0.7; the altitude
        // checks below may replace it.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, rainMod);
        RenderSystem.setShader(class_757::method_34542);
        RenderSystem.setShaderTexture(0, SUN_LOCATION);

        poseStack.method_22903();
        SunPosition position = SkySettings.getSunPosition(level, (float) camera.method_19326().field_1352, (float) camera.method_19326().field_1350);
        // The azimuth is negated and the altitude shifted by -90 degrees, so at altitude 90 the
        // second rotation is zero and the quad stays at +100 on its second coordinate.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees((float) -position.getAzimuth()));
        poseStack.method_22907(class_7833.field_40714.rotationDegrees((float) position.getAltitude() - 90f));
        // Between -10 inclusive and -20 exclusive the alpha falls linearly: (20 + altitude) / 10
        // gives 1.0 at -10 and 0.5 at -15. This value replaces rainMod rather than multiplying it.
        if (position.getAltitude() <= -10f && position.getAltitude() > -20f) {
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, (float) ((20f + position.getAltitude()) / 10f));
        }
        // At -20 degrees or lower the sun is fully transparent, though its quad is still
        // submitted.
        if (position.getAltitude() <= -20f) {
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 0.0F);
        }

        Matrix4f sunTransform = poseStack.method_23760().method_23761();

        float light = getLightLevel();
        // getLightLevel returns 0 to 0.25, so the half-size runs from 40 down to 30, making the
        // quad 80 down to 60 units wide at distance 100.
        float size = 40f - 40f * light;
        bufferBuilder.method_1328(class_293.class_5596.field_27382, class_290.field_1585);
        bufferBuilder.method_22918(sunTransform, -size, 100f, -size).method_22913(0f, 0f).method_1344();
        bufferBuilder.method_22918(sunTransform, size, 100f, -size).method_22913(1f, 0f).method_1344();
        bufferBuilder.method_22918(sunTransform, size, 100f, size).method_22913(1f, 1f).method_1344();
        bufferBuilder.method_22918(sunTransform, -size, 100f, size).method_22913(0f, 1f).method_1344();
        class_286.method_43433(bufferBuilder.method_1326());
        poseStack.method_22909();

        // ==== MOON ====
        RenderSystem.setShaderTexture(0, MOON_LOCATION);

        MoonIllumination moonIllumination = SkySettings.getMoonIllumination(level, (float) camera.method_19326().field_1352, (float) camera.method_19326().field_1350);

        // getMoonPhase chooses the texture tile below; phase 4 also gets a zero shader color,
        // which hides the moon.
        int phase = SkySettings.getMoonPhase(moonIllumination);
        if (phase == 4) {
            RenderSystem.setShaderColor(0f, 0f, 0f, 0f);
        } else {
            // For any other phase, the moon's alpha is the illuminated fraction, for example 0.3
            // for a moon 30 percent lit.
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, (float) moonIllumination.getFraction());
        }

        poseStack.method_22903();
        MoonPosition moonPosition = SkySettings.getMoonPosition(level, (float) camera.method_19326().field_1352, (float) camera.method_19326().field_1350);

        poseStack.method_22907(class_7833.field_40716.rotationDegrees((float) -moonPosition.getAzimuth()));
        poseStack.method_22907(class_7833.field_40714.rotationDegrees((float) moonPosition.getAltitude() - 90f));

        // Same below-horizon fade as the sun, scaled by the fraction: altitude -15 and fraction
        // 0.8 give 0.5 × 0.8 = 0.4. These checks run after the phase check and replace the color
        // it set, phase 4 included.
        if (moonPosition.getAltitude() <= -10f && moonPosition.getAltitude() > -20f) {
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, (float) ((20f + moonPosition.getAltitude()) / 10f * moonIllumination.getFraction()));
        }
        if (moonPosition.getAltitude() <= -20f) {
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 0.0F);
        }

        Matrix4f moonTransform = poseStack.method_23760().method_23761();

        // Pick the phase tile from the 4x2 moon texture
        int column = phase % 4;
        // For example, phase 5 maps to column 1 and row 1, giving u 0.25 to 0.5 and v 0.5 to 1.0;
        // phase 9 wraps to column 1, row 0.
        int row = phase / 4 % 2;
        float u = column / 4.0F;
        float v = row / 2.0F;
        float u1 = (column + 1) / 4.0F;
        float v1 = (row + 1) / 2.0F;

        // The moon's half-size is fixed at 15, a 30-unit quad, whatever the light level; the size
        // variable is reused from the sun.
        size = 15f;
        bufferBuilder.method_1328(class_293.class_5596.field_27382, class_290.field_1585);
        // Uses the same corner cycle as the sun, starting at +size,+size; each corner takes the
        // low or high UV matching its sign on each axis.
        bufferBuilder.method_22918(moonTransform, size, 100f, size).method_22913(u1, v1).method_1344();
        bufferBuilder.method_22918(moonTransform, -size, 100f, size).method_22913(u, v1).method_1344();
        bufferBuilder.method_22918(moonTransform, -size, 100f, -size).method_22913(u, v).method_1344();
        bufferBuilder.method_22918(moonTransform, size, 100f, -size).method_22913(u1, v).method_1344();
        class_286.method_43433(bufferBuilder.method_1326());
        poseStack.method_22909();

        // Blending is turned off here; horizon fog turns it on again with its own blend function.
        RenderSystem.disableBlend();
    }

    /**
     * Draws six textured quads 100 units out, each sampling its own tile of a texture three tiles
     * across and two down, at the given alpha with additive color blending. render calls it only
     * with SKY_CLOUDS at 0.35.
     */
    private void renderSkybox(class_4587 poseStack, class_2960 resourceLocation, float alpha) {
        class_287 bufferBuilder = class_289.method_1348().method_1349();

        RenderSystem.enableBlend();
        RenderSystem.blendFuncSeparate(
                GlStateManager.class_4535.SRC_ALPHA,
                GlStateManager.class_4534.ONE,
                GlStateManager.class_4535.ONE,
                GlStateManager.class_4534.ZERO
        );

        RenderSystem.setShader(class_757::method_34543);
        RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
        RenderSystem.setShaderTexture(0, resourceLocation);
        bufferBuilder.method_1328(class_293.class_5596.field_27382, class_290.field_1575);
        // Each face uses the same rotations as renderMoriaSky and picks one tile. In the row v 0
        // to 0.5, i 0 is left, 3 middle and 2 right; in the row v 0.5 to 1, i 5 is left, 1 middle
        // and 4 right.
        for (int i = 0; i < 6; i++) {
            poseStack.method_22903();
            // Sky Textures in 3x2 panaroma shape.
            // Set the default to the first face as it has no rotation.
            float minU = 0.0f;
            float minV = 0.0f;
            float maxU = 1.0f / 3.0f;
            float maxV = 0.5f;

            // Render directions
            if (i == 1) {
                poseStack.method_22907(class_7833.field_40714.rotationDegrees(90));
                minU = 1.0f / 3.0f;
                minV = 0.5f;
                maxU = 2.0f / 3.0f;
                maxV = 1f;
            } else if (i == 2) {
                poseStack.method_22907(class_7833.field_40714.rotationDegrees(-90));
                poseStack.method_22907(class_7833.field_40716.rotationDegrees(180));
                minU = 2.0f / 3.0f;
                minV = 0.0f;
                maxU = 1.0f;
                maxV = 0.5f;
            } else if (i == 3) {
                poseStack.method_22907(class_7833.field_40714.rotationDegrees(180));
                minU = 1.0f / 3.0f;
                minV = 0.0f;
                maxU = 2.0f / 3.0f;
                maxV = 0.5f;
            } else if (i == 4) {
                poseStack.method_22907(class_7833.field_40718.rotationDegrees(90));
                poseStack.method_22907(class_7833.field_40716.rotationDegrees(-90));
                minU = 2.0f / 3.0f;
                minV = 0.5f;
                maxU = 1.0f;
                maxV = 1.0f;
            } else if (i == 5) {
                poseStack.method_22907(class_7833.field_40718.rotationDegrees(-90));
                poseStack.method_22907(class_7833.field_40716.rotationDegrees(90));
                minU = 0.0f;
                minV = 0.5f;
                maxU = 1.0f / 3.0f;
                maxV = 1.0f;
            }

            Matrix4f cubeTransform = poseStack.method_23760().method_23761();
            // Alpha reaches each vertex through its color as well as through the shader color set
            // above; the quad spans ±100 on the first and third coordinates at -100 on the second.
            bufferBuilder.method_22918(cubeTransform, -100.0f, -100.0f, -100.0f).method_22913(minU, minV).method_22915(1f, 1f, 1f, alpha).method_1344();
            bufferBuilder.method_22918(cubeTransform, -100.0f, -100.0f, 100.0f).method_22913(minU, maxV).method_22915(1f, 1f, 1f, alpha).method_1344();
            bufferBuilder.method_22918(cubeTransform, 100.0f, -100.0f, 100.0f).method_22913(maxU, maxV).method_22915(1f, 1f, 1f, alpha).method_1344();
            bufferBuilder.method_22918(cubeTransform, 100.0f, -100.0f, -100.0f).method_22913(maxU, minV).method_22915(1f, 1f, 1f, alpha).method_1344();
            poseStack.method_22909();
        }

        // After the single draw, polygon offset is zeroed and disabled, the model-view matrix is
        // reapplied and blending is turned off.
        class_286.method_43433(bufferBuilder.method_1326());
        RenderSystem.polygonOffset(0.0f, 0.0f);
        RenderSystem.disablePolygonOffset();
        RenderSystem.applyModelViewMatrix();
        RenderSystem.disableBlend();
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void tick(class_638 clientLevel) {}

    /**
     * Maps SkySettings.apparentTimeOfDay into 0 to 0.25. For example, 0.1 and 0.9 both become
     * 0.15, and 0.0, 0.25 and 1.0 give 0.25. Anything above 0.25 up to 0.75 ends at 0, as does
     * -0.1, which is 0.35 after the first step.
     */
    private float getLightLevel() {
        float light = SkySettings.apparentTimeOfDay();
        if (light < 0.25) {
            light = 0.25f - light;
        }
        if (light > 0.75) {
            light -= 0.75f;
        }
        if (light > 0.25) {
            light = 0;
        }
        return light;
    }
}
