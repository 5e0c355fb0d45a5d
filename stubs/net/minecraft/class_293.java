// Stand-in for Minecraft's VertexFormat, which a real game provides.
package net.minecraft;

public class class_293 {
    public enum class_5596 {
        field_27382("QUADS"), field_27381("TRIANGLE_FAN");

        private final String name;

        class_5596(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
