// Stand-in for Minecraft's ShaderInstance, which a real game provides.
package net.minecraft;

public class class_5944 {
}
