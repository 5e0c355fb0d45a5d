/*
 * Changes the client fog color setup by swapping a zero float constant, found after the vector
 * dot-product call, for the largest float value, to suppress the sunrise fog tint.
 */
package space.selmerel.mixin;

import net.minecraft.class_758;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Slice;

@Mixin(class_758.class)
public class FogRendererMixin {
    @ModifyConstant(
        method = "setupColor(Lnet/minecraft/client/Camera;FLnet/minecraft/client/multiplayer/ClientLevel;IF)V",
        constant = @Constant(floatValue = 0, ordinal = 2),
        slice = @Slice(from = @At(value = "INVOKE",
            target = "Lorg/joml/Vector3f;dot(Lorg/joml/Vector3fc;)F"))
    )
    private static float disableSunriseFogTint(float value) {
        // Every finite float is at most Float.MAX_VALUE, so if this constant serves as a
        // threshold, finite dot products can no longer pass it as they could pass zero.
        return Float.MAX_VALUE;
    }
}
