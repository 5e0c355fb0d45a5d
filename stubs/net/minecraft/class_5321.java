// Stand-in for Minecraft's ResourceKey, which a real game provides.
package net.minecraft;

public record class_5321(class_2960 method_29177) {
}
