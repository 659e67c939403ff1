// Stand-in for Architectury API Platform: only what this mod calls.
package dev.architectury.platform;

import java.nio.file.Path;

public final class Platform {
    private Platform() {}

    /** System property barrels.configDir, else ./config. */
    public static Path getConfigFolder() {
        return Path.of(System.getProperty("barrels.configDir", "config")).toAbsolutePath();
    }
}
