// Stand-in for Minecraft's Mth, which a real game provides.
package net.minecraft;

public class class_3532 {
    /**
     * Uses Math.cos exactly; Minecraft's Mth reads a sine table, so values differ slightly.
     */
    public static float method_15362(float angle) {
        return (float) Math.cos(angle);
    }

    public static float method_15374(float angle) {
        return (float) Math.sin(angle);
    }
}
