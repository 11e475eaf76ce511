// Stand-in of Fabric Loader's client entrypoint type (the real loader is not served here).
package net.fabricmc.api;

/** Called once by the loader, on the client, after the game's classes and the mods' mixins are ready. */
@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
