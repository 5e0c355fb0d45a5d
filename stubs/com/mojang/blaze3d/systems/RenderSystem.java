// Stand-in for Minecraft's RenderSystem: keeps the state it is given and records each draw in DRAWS.
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import com.mojang.blaze3d.platform.GlStateManager;

import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_5944;

import org.joml.Vector3f;

public class RenderSystem {
    public static final List<Draw> DRAWS = new ArrayList<>();
    private static class_5944 shader;
    private static class_2960 texture;
    private static float[] shaderColor = {1f, 1f, 1f, 1f};
    private static float[] fogColor = {0f, 0f, 0f, 1f};

    public record Draw(class_293.class_5596 mode, List<Vector3f> vertices, class_2960 texture, float[] colour) {
    }

    public static void draw(class_293.class_5596 mode, List<Vector3f> vertices) {
        DRAWS.add(new Draw(mode, List.copyOf(vertices), texture, shaderColor.clone()));
    }

    public static void setShader(Supplier<class_5944> supplier) {
        shader = supplier.get();
    }

    public static class_5944 getShader() {
        return shader;
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor = new float[]{red, green, blue, alpha};
    }

    public static void setShaderFogColor(float red, float green, float blue) {
        fogColor = new float[]{red, green, blue, 1f};
    }

    public static float[] getShaderFogColor() {
        return fogColor;
    }

    public static void setShaderTexture(int slot, class_2960 location) {
        texture = location;
    }

    /**
     * Empty in this stub, so depth writes, blending, polygon offset and the model-view matrix
     * leave recorded draws unchanged; Minecraft's RenderSystem applies each to the GL state.
     */
    public static void depthMask(boolean write) {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void blendFunc(GlStateManager.class_4535 source, GlStateManager.class_4534 destination) {
    }

    public static void blendFuncSeparate(GlStateManager.class_4535 source, GlStateManager.class_4534 destination,
                                         GlStateManager.class_4535 sourceAlpha, GlStateManager.class_4534 destinationAlpha) {
    }

    public static void polygonOffset(float factor, float units) {
    }

    public static void disablePolygonOffset() {
    }

    public static void applyModelViewMatrix() {
    }
}
