// Stand-in for Architectury API Platform: only what this mod calls.
package dev.architectury.platform;

import java.nio.file.Path;
import net.fabricmc.api.EnvType;
import net.fabricmc.loader.host.StandInHost;

public final class Platform {
    private Platform() {}

    /** The host's side: the server when it starts as a dedicated server. */
    public static EnvType getEnv() { return Boolean.getBoolean(StandInHost.DEDICATED_SERVER) ? EnvType.SERVER : EnvType.CLIENT; }

    /** System property barrels.configDir, else ./config. */
    public static Path getConfigFolder() {
        return Path.of(System.getProperty("barrels.configDir", "config")).toAbsolutePath();
    }
}
