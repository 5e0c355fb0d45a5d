// Stand-in for Fabric Loader's client entrypoint type, which a real game provides.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
