// Stand-in for Minecraft's ResourceLocation, which a real game provides.
package net.minecraft;

public record class_2960(String namespace, String method_12832) {
    public class_2960(String path) {
        this("minecraft", path);
    }

    @Override
    public String toString() {
        return namespace + ":" + method_12832;
    }
}
