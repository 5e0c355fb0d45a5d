/*
 * Checks SkySettings against real UTC dates. levelAt turns a time into the level's day time and
 * parks the player at 0, 0. The stub camera reports the player's position, so apparentTimeOfDay
 * and getSunriseColor read the same place as the explicit calls.
 */
package space.selmerel.client;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static space.selmerel.client.SkySettings.EPOCH_DAY;
import static space.selmerel.client.SkySettings.LATITUDE_AT_ORIGIN;

import java.time.Duration;
import java.time.LocalDateTime;

import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;

class SkySettingsTest {

    // A level at that UTC time, with the player and camera at x = 0, z = 0.
    private static class_638 levelAt(String utc) {
        // This inverts SkySettings' 3600 ms a tick as 10/36 tick a second. For example,
        // 2024-01-01T12:00 is 21600 s after 06:00, which gives 6000 ticks.
        long ticks = Duration.between(EPOCH_DAY.atTime(6, 0), LocalDateTime.parse(utc)).toSeconds() * 10 / 36;
        class_310 client = class_310.method_1551();
        client.field_1687 = new class_638(new class_5321(new class_2960("overworld")), ticks);
        client.field_1724 = new class_746(new class_243(0, 64, 0));
        return client.field_1687;
    }

    @Test
    void placeFollowsXAndZ() {
        assertEquals(LATITUDE_AT_ORIGIN, SkySettings.getProportionalLatitude(0));
        assertTrue(SkySettings.getProportionalLatitude(-5000) > LATITUDE_AT_ORIGIN);
        // Far past the 90-degree clamp in either direction.
        assertEquals(90, SkySettings.getProportionalLatitude(-1e9f));
        assertEquals(-90, SkySettings.getProportionalLatitude(1e9f));
        // x = 1e9 is a million degrees east, and it must be wrapped before suncalc gets it without
        // throwing.
        assertDoesNotThrow(() -> SkySettings.getSunPosition(levelAt("2024-03-20T12:00"), 1e9f, 0));
    }

    @Test
    void sunFollowsTheDayAtTheEquinox() {
        // 12:07 UTC is close to solar noon at longitude 0 on the equinox, so the sun stands due
        // south at 90 minus the latitude.
        var noon = SkySettings.getSunPosition(levelAt("2024-03-20T12:07"), 0, 0);
        assertEquals(90 - LATITUDE_AT_ORIGIN, noon.getAltitude(), 1);
        assertEquals(180, noon.getAzimuth(), 1);
        float timeOfDay = SkySettings.apparentTimeOfDay();
        // With altitude 40, fromZenith is 50/360. The min accepts either branch, since an azimuth
        // near 180 may fall on either side.
        assertEquals(LATITUDE_AT_ORIGIN / 360, Math.min(timeOfDay, 1 - timeOfDay), 0.01);
        // Altitude 40 lies beyond the 24-degree band, so there is no glow.
        assertNull(SkySettings.getSunriseColor());

        assertTrue(SkySettings.getSunPosition(levelAt("2024-03-21T00:07"), 0, 0).getAltitude() < 0);
        timeOfDay = SkySettings.apparentTimeOfDay();
        assertTrue(timeOfDay > 0.25 && timeOfDay < 0.75);

        levelAt("2024-03-20T06:00");
        // At sunrise on the equinox the altitude is about 0 and the azimuth is below 180, which
        // gives 1 - 90/360 = 0.75 with glow alpha near 1.
        assertEquals(0.75, SkySettings.apparentTimeOfDay(), 0.02);
        assertTrue(SkySettings.getSunriseColor()[3] > 0);
    }

    @Test
    void moonPhaseTileFollowsTheDayTime() {
        // Full moon is phase 0, giving tile 0. New moon is ±180, and ±4 floorMods to 4. First
        // quarter is -90, which rounds to -2 and floorMods to 6.
        assertEquals(0, SkySettings.getMoonPhase(SkySettings.getMoonIllumination(levelAt("2024-01-25T18:00"), 0, 0)));
        assertEquals(4, SkySettings.getMoonPhase(SkySettings.getMoonIllumination(levelAt("2024-01-11T12:00"), 0, 0)));
        assertEquals(6, SkySettings.getMoonPhase(SkySettings.getMoonIllumination(levelAt("2024-01-18T04:00"), 0, 0)));
    }
}
