// Stand-in host helper, not a Minecraft class: the game's resource and data packs, read from the class path.
package net.fabricmc.loader.host;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Collects the regular file at one relative path inside each subfolder of every class-path copy of
 * a root folder, opening a zip file system first for jar roots.
 */
public final class ClassPathResources {
    private ClassPathResources() {}

    /** Every <root>/<namespace>/<relative> file on the class path, e.g. assets/<namespace>/lang/en_us.json. */
    public static List<Path> inEveryNamespace(String root, String relative) {
        List<Path> files = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassPathResources.class.getClassLoader().getResources(root))) {
                URI uri = url.toURI();
                if (uri.getScheme().equals("jar")) try { FileSystems.newFileSystem(uri, Map.of()); } catch (FileSystemAlreadyExistsException e) {}
                try (Stream<Path> namespaces = Files.list(Path.of(uri))) {
                    namespaces.map(ns -> ns.resolve(relative)).filter(Files::isRegularFile).forEach(files::add);
                }
            }
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return files;
    }
}
