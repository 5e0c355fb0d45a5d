package space.selmerel.client.data;

import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_291;
import net.minecraft.class_293;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class StarDataManager {

    public static final StarDataManager INSTANCE = new StarDataManager();

    // The brightest stars of the Bright Star Catalogue: right ascension (hours), declination (degrees), visual magnitude.
    private static final String CATALOGUE = "/assets/caelum/stars.txt";
    // Where right ascension 0 stands, in degrees from +X toward +Y, so that the skybox's turn by
    // 70° + day·360° + year·360° about Z puts the stars where they stand at longitude 0.
    private static final double RIGHT_ASCENSION_ZERO = 120;
    private static final float[][] CORNERS = {{-1, -1}, {1, -1}, {1, 1}, {-1, 1}};

    private class_291 starBuffer;

    public class_291 getStarBuffer() {
        if (starBuffer == null) {
            starBuffer = new class_291(class_291.class_8555.field_44793);
            starBuffer.method_1353();
            starBuffer.method_1352(buildStars());
            class_291.method_1354();
        }
        return starBuffer;
    }

    private class_287.class_7433 buildStars() {
        class_287 bufferBuilder = class_289.method_1348().method_1349();
        bufferBuilder.method_1328(class_293.class_5596.field_27382, class_290.field_1575);
        try (Scanner scanner = new Scanner(StarDataManager.class.getResourceAsStream(CATALOGUE), StandardCharsets.UTF_8)) {
            while (scanner.hasNextLine()) {
                String[] star = scanner.nextLine().trim().split("\\s+");
                addStar(bufferBuilder, Double.parseDouble(star[0]) * 15, Double.parseDouble(star[1]), Float.parseFloat(star[2]));
            }
        }
        return bufferBuilder.method_1326();
    }

    // One quad at distance 100 facing the origin; the north celestial pole is -Z and right ascension runs from +X toward -Y.
    private void addStar(class_287 bufferBuilder, double rightAscension, double declination, float magnitude) {
        double angle = Math.toRadians(RIGHT_ASCENSION_ZERO - rightAscension);
        double dec = Math.toRadians(declination);
        Quaternionf toStar = new Quaternionf().rotationTo(0f, 0f, -1f,
                (float) (Math.cos(dec) * Math.cos(angle)), (float) (Math.cos(dec) * Math.sin(angle)), (float) -Math.sin(dec));
        float size = 0.2f + 0.08f * (3.5f - magnitude);
        float brightness = Math.min(1f, 0.4f + 0.12f * (3.5f - magnitude));
        for (float[] corner : CORNERS) {
            Vector3f vertex = toStar.transform(new Vector3f(corner[0] * size, corner[1] * size, -100f));
            bufferBuilder.method_22912(vertex.x, vertex.y, vertex.z)
                    .method_22913((corner[0] + 1) / 2, (corner[1] + 1) / 2)
                    .method_22915(brightness, brightness, brightness, 1f).method_1344();
        }
    }
}
