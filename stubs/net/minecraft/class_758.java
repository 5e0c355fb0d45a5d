// Stand-in for Minecraft's FogRenderer, which a real game provides.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public class class_758 {
    private static final float[] FOG_COLOR = {0.75f, 0.85f, 1.0f};

    public static void method_3212() {
        RenderSystem.setShaderFogColor(FOG_COLOR[0], FOG_COLOR[1], FOG_COLOR[2]);
    }

    public static void method_23792() {
    }
}
