/*
 * Replaces the sun and moon positions that Iris passes to shaders with positions that SkySettings
 * computes from the client level and two components of the camera position. It also replaces the
 * time of day used for the sky angle with SkySettings.apparentTimeOfDay(). Each helper turns an
 * azimuth and altitude into a direction in view space, using a copy of the captured gbuffer
 * model-view matrix. Every redirect ignores tickDelta and reads global client state at the time of
 * the call.
 */
package space.selmerel.mixin;

import net.irisshaders.iris.uniforms.CapturedRenderingState;
import net.irisshaders.iris.uniforms.CelestialUniforms;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_7833;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;
import org.joml.Vector4f;
import org.shredzone.commons.suncalc.MoonPosition;
import org.shredzone.commons.suncalc.SunPosition;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import space.selmerel.client.SkySettings;

@Mixin(CelestialUniforms.class)
public class IrisCelestialUniformsMixin {
    @Unique
    @NotNull
    private Vector4f getSunPosition() {
        class_310 client = class_310.method_1551();
        class_638 level = client.field_1687;
        class_4184 camera = client.field_1773.method_19418();

        // The code expects a loaded level, but the assert is checked only when JVM assertions are
        // enabled.
        assert level != null;
        SunPosition sunPosition = SkySettings.getSunPosition(level, (float) camera.method_19326().field_1352, (float) camera.method_19326().field_1350);
        // Copying keeps the shared captured matrix unchanged by the rotations below.
        Matrix4f modelView = new Matrix4f(CapturedRenderingState.INSTANCE.getGbufferModelView());
        // The azimuth is negated before the turn; the altitude is offset by 90, so at altitude 90
        // the second rotation is zero and only the azimuth turn applies.
        modelView.rotate(class_7833.field_40716.rotationDegrees((float) -sunPosition.getAzimuth()));
        modelView.rotate(class_7833.field_40714.rotationDegrees((float) sunPosition.getAltitude() - 90f));

        // With w set to 0 the vector is a direction, so translation in the matrix has no effect;
        // its length stays 100 because rotations keep length.
        return modelView.transform(new Vector4f(0, 100, 0, 0));
    }

    @Unique
    @NotNull
    private Vector4f getMoonPosition() {
        class_310 client = class_310.method_1551();
        class_638 level = client.field_1687;
        class_4184 camera = client.field_1773.method_19418();

        assert level != null;
        MoonPosition moonPosition = SkySettings.getMoonPosition(level, (float) camera.method_19326().field_1352, (float) camera.method_19326().field_1350);
        Matrix4f modelView = new Matrix4f(CapturedRenderingState.INSTANCE.getGbufferModelView());
        modelView.rotate(class_7833.field_40716.rotationDegrees((float) -moonPosition.getAzimuth()));
        modelView.rotate(class_7833.field_40714.rotationDegrees((float) moonPosition.getAltitude() - 90f));

        // The moon uses the opposite base vector to the sun, so equal azimuth and altitude give
        // opposite directions.
        return modelView.transform(new Vector4f(0, -100, 0, 0));
    }

    /**
     * The first celestial lookup in the shadow light calculation now gets the sun helper's result,
     * not a world-space position from Iris.
     */
    @Redirect(method = "getShadowLightPositionInWorldSpace",
        remap = false, at = @At(value = "INVOKE", target = "Lnet/irisshaders/iris/uniforms/CelestialUniforms;getCelestialPositionInWorldSpace(F)Lorg/joml/Vector4f;", ordinal = 0))
    private Vector4f getShadowLightPositionInWorldSpace$getCelestialPositionInWorldSpace(CelestialUniforms instance, float tickDelta) {
        return getSunPosition();
    }

    /**
     * The second lookup gets the moon helper's result.
     */
    @Redirect(method = "getShadowLightPositionInWorldSpace",
        remap = false, at = @At(value = "INVOKE", target = "Lnet/irisshaders/iris/uniforms/CelestialUniforms;getCelestialPositionInWorldSpace(F)Lorg/joml/Vector4f;", ordinal = 1))
    private Vector4f getShadowLightPositionInWorldSpace$getCelestialPositionInWorldSpace2(CelestialUniforms instance, float tickDelta) {
        return getMoonPosition();
    }

    @Redirect(method = "getSunPosition",
        remap = false, at = @At(value = "INVOKE", target = "Lnet/irisshaders/iris/uniforms/CelestialUniforms;getCelestialPosition(F)Lorg/joml/Vector4f;"))
    private Vector4f getSunPosition$getCelestialPosition(CelestialUniforms instance, float tickDelta) {
        return getSunPosition();
    }

    @Redirect(method = "getMoonPosition",
        remap = false, at = @At(value = "INVOKE", target = "Lnet/irisshaders/iris/uniforms/CelestialUniforms;getCelestialPosition(F)Lorg/joml/Vector4f;"))
    private Vector4f getMoonPosition$getCelestialPosition(CelestialUniforms instance, float tickDelta) {
        return getMoonPosition();
    }

    /**
     * The sky angle now comes from the apparent time, not the level's own time of day.
     */
    @Redirect(at = @At(value = "INVOKE", target = "Lnet/minecraft/client/multiplayer/ClientLevel;getTimeOfDay(F)F"), method = "getSkyAngle")
    private static float getSkyAngle$getTimeOfDay(class_638 instance, float tickDelta) {
        return SkySettings.apparentTimeOfDay();
    }
}
