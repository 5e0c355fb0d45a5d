// Stand-in for Minecraft's ClientLevel: returns what its creator sets.
package net.minecraft;

public class class_638 {
    private final class_5321 dimension;
    private final long dayTime;
    public float rainLevel = 0f;
    public float starBrightness = 1f;
    public class_243 skyColor = new class_243(0.47, 0.65, 1.0);

    public class_638(class_5321 dimension, long dayTime) {
        this.dimension = dimension;
        this.dayTime = dayTime;
    }

    public class_5321 method_27983() {
        return dimension;
    }

    public long method_8532() {
        return dayTime;
    }

    /**
     * These return settable fields and ignore their arguments; Minecraft's ClientLevel computes
     * them from the world's state.
     */
    public float method_8430(float tickDelta) {
        return rainLevel;
    }

    public float method_23787(float tickDelta) {
        return starBrightness;
    }

    public class_243 method_23777(class_243 cameraPosition, float tickDelta) {
        return skyColor;
    }
}
