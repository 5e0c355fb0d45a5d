package space.selmerel.client;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_638;

import org.shredzone.commons.suncalc.MoonIllumination;
import org.shredzone.commons.suncalc.MoonPosition;
import org.shredzone.commons.suncalc.SunPosition;
import org.shredzone.commons.suncalc.param.LocationParameter;
import org.shredzone.commons.suncalc.param.TimeParameter;

public class SkySettings {

    // Day time 0 is 06:00 UTC of this day; each further 24000 ticks is the next calendar day.
    static final LocalDate EPOCH_DAY = LocalDate.of(2024, 1, 1);
    // The latitude at z = 0; north is -z and east is +x, the longitude at x = 0 is 0.
    static final float LATITUDE_AT_ORIGIN = 50f;
    static final float BLOCKS_PER_DEGREE = 1000f;
    // Half the width of the band about the horizon where the sunrise glow shows, in degrees of altitude.
    private static final float SUNRISE_BAND = 24f;

    public static float getProportionalLatitude(float z) {
        return Math.max(-90f, Math.min(90f, LATITUDE_AT_ORIGIN - z / BLOCKS_PER_DEGREE));
    }

    private static double getProportionalLongitude(float x) {
        double longitude = x / BLOCKS_PER_DEGREE;
        return longitude - 360 * Math.floor((longitude + 180) / 360);
    }

    private static ZonedDateTime getDateTime(class_638 level) {
        return EPOCH_DAY.atTime(6, 0).atZone(ZoneOffset.UTC).plus(level.method_8532() * 3600, ChronoUnit.MILLIS);
    }

    // suncalc's parameters for the level's date and time at the place of x, z.
    private static <P extends TimeParameter<P> & LocationParameter<P>> P at(P parameters, class_638 level, float x, float z) {
        return parameters.on(getDateTime(level)).at(getProportionalLatitude(z), getProportionalLongitude(x));
    }

    public static SunPosition getSunPosition(class_638 level, float x, float z) {
        return at(SunPosition.compute(), level, x, z).execute();
    }

    public static MoonPosition getMoonPosition(class_638 level, float x, float z) {
        return at(MoonPosition.compute(), level, x, z).execute();
    }

    public static MoonIllumination getMoonIllumination(class_638 level, float x, float z) {
        return at(MoonIllumination.compute(), level, x, z).execute();
    }

    // Minecraft's moon tile: 0 full, 1-3 waning, 4 new, 5-7 waxing. suncalc's phase runs -180 (new) through 0 (full) to 180 (new).
    public static int getMoonPhase(MoonIllumination illumination) {
        return Math.floorMod(Math.round(illumination.getPhase() / 45), 8);
    }

    private static SunPosition getCameraSunPosition() {
        class_310 client = class_310.method_1551();
        class_243 position = client.field_1773.method_19418().method_19326();
        return getSunPosition(client.field_1687, (float) position.field_1352, (float) position.field_1350);
    }

    // Minecraft's time of day (0 noon, 0.25 sunset, 0.5 midnight, 0.75 sunrise) from the real sun at the camera.
    public static float apparentTimeOfDay() {
        SunPosition sun = getCameraSunPosition();
        float fromZenith = (float) (90 - sun.getAltitude()) / 360f;
        return sun.getAzimuth() >= 180 ? fromZenith : 1 - fromZenith;
    }

    public static float[] getSunriseColor() {
        float edge = (float) Math.abs(getCameraSunPosition().getAltitude()) / SUNRISE_BAND;
        if (edge >= 1f) {
            return null;
        }
        float glow = 1f - edge;
        return new float[]{1f, 0.35f + 0.5f * edge, 0.2f + 0.6f * edge, glow * glow};
    }

    public static float dayRotation(class_638 level) {
        return getDateTime(level).toLocalTime().toSecondOfDay() / 86400f;
    }

    public static float yearRotation(class_638 level) {
        ZonedDateTime dateTime = getDateTime(level);
        return (dateTime.getDayOfYear() - 1 + dayRotation(level)) / dateTime.toLocalDate().lengthOfYear();
    }
}
