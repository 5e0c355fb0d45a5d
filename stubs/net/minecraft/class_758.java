// Stand-in for Minecraft's FogRenderer, which a real game provides.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public class class_758 {
    public static void method_3212() {
        RenderSystem.setShaderFogColor(0.75f, 0.85f, 1.0f);
    }

    public static void method_23792() {
    }
}
