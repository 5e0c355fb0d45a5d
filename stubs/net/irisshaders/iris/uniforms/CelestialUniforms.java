// Stand-in for Iris's celestial shader uniforms, the class IrisCelestialUniformsMixin changes in a real game.
package net.irisshaders.iris.uniforms;

public class CelestialUniforms {
}
