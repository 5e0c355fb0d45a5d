// Stand-in for Minecraft's DefaultVertexFormat, which a real game provides.
package net.minecraft;

public class class_290 {
    public static final class_293 field_1592 = new class_293();
    public static final class_293 field_1576 = new class_293();
    public static final class_293 field_1585 = new class_293();
    public static final class_293 field_1575 = new class_293();
}
