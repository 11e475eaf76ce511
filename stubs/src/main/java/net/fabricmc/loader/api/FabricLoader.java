// Stand-in of Fabric Loader's public API (the real loader is not served here): only what the mod calls.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return FabricLoaderImpl.INSTANCE;
    }

    /** The game's run folder: the system property {@code fabric.gameDir}, or the working directory. */
    Path getGameDir();
}
