/*
 * Builds the star buffer and draws it through the stub buffer, which records vertices in
 * RenderSystem.DRAWS. It then checks four vertices per catalogue line, each about 100 from the
 * origin, with some quad centred within a degree of -Z, where addStar puts declination 90.
 */
package space.selmerel.client.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_291;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class StarDataManagerTest {

    @Test
    void starBufferHoldsOneQuadAStarAtDistance100WithThePoleStarAtMinusZ() throws Exception {
        class_291 buffer = StarDataManager.INSTANCE.getStarBuffer();
        // getStarBuffer builds on the first call only and hands back the cached buffer afterwards.
        assertSame(buffer, StarDataManager.INSTANCE.getStarBuffer());
        buffer.method_34427(new Matrix4f(), new Matrix4f(), null);
        List<Vector3f> vertices = RenderSystem.DRAWS.get(RenderSystem.DRAWS.size() - 1).vertices();

        try (InputStream catalogue = StarDataManager.class.getResourceAsStream("/assets/caelum/stars.txt")) {
            assertEquals(4 * new String(catalogue.readAllBytes()).lines().count(), vertices.size());
        }
        // A corner lies off the quad's centre by at most size·√2, under one block, so its length
        // stays within 0.1 of 100.
        vertices.forEach(vertex -> assertEquals(100, vertex.length(), 0.1));
        boolean poleStar = false;
        for (int i = 0; i < vertices.size(); i += 4) {
            Vector3f centre = new Vector3f(vertices.get(i)).add(vertices.get(i + 1)).add(vertices.get(i + 2)).add(vertices.get(i + 3));
            poleStar |= centre.angle(new Vector3f(0, 0, -1)) < Math.toRadians(1);
        }
        assertTrue(poleStar);
    }
}
