// Stand-in for the Fabric loader's ModInitializer (the "main" entrypoint).
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
