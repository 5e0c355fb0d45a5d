// Stand-in for Fabric Loader's main entrypoint type, which a real game provides.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
