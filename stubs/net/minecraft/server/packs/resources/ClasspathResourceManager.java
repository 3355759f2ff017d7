// Stand-in only (no such class in the game, which builds its ResourceManager from data packs): the data/ files under some roots.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

/** Server data of one or more packs; each root holds {@code data/<namespace>/...} (a directory or a jar's root). */
public class ClasspathResourceManager implements ResourceManager {
    private static final String DATA = "data";

    private final List<Path> roots;

    public ClasspathResourceManager(List<Path> roots) {
        this.roots = List.copyOf(roots);
    }

    /** The roots on the class path that hold a {@code data} folder (directories and jars). */
    public static ClasspathResourceManager ofClasspath(ClassLoader loader) {
        List<Path> roots = new ArrayList<>();
        try {
            Enumeration<URL> urls = loader.getResources(DATA);
            while (urls.hasMoreElements()) {
                URI uri = urls.nextElement().toURI();
                if ("jar".equals(uri.getScheme())) {
                    FileSystem fs;
                    try {
                        fs = FileSystems.newFileSystem(uri, Map.of());
                    } catch (FileSystemAlreadyExistsException e) {
                        fs = FileSystems.getFileSystem(uri);
                    }
                    roots.add(fs.getPath("/"));
                } else {
                    roots.add(Path.of(uri).getParent());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return new ClasspathResourceManager(roots);
    }

    @Override
    public Set<String> getNamespaces() {
        Set<String> namespaces = new TreeSet<>();
        for (Path root : roots) {
            Path data = root.resolve(DATA);
            if (Files.isDirectory(data)) {
                try (Stream<Path> dirs = Files.list(data)) {
                    dirs.filter(Files::isDirectory)
                            .map(dir -> stripSlash(dir.getFileName().toString()))
                            .filter(ResourceLocation::isValidNamespace)
                            .forEach(namespaces::add);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return Collections.unmodifiableSet(namespaces);
    }

    @Override
    public Optional<Resource> getResource(ResourceLocation location) {
        for (int i = roots.size() - 1; i >= 0; i--) {
            Path file = roots.get(i).resolve(DATA).resolve(location.getNamespace()).resolve(location.getPath());
            if (Files.isRegularFile(file)) {
                return Optional.of(resource(roots.get(i), file));
            }
        }
        return Optional.empty();
    }

    @Override
    public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>();
        for (Path root : roots) {
            for (String namespace : getNamespaces()) {
                Path nsDir = root.resolve(DATA).resolve(namespace);
                Path dir = nsDir.resolve(path);
                if (!Files.isDirectory(dir)) {
                    continue;
                }
                try (Stream<Path> files = Files.walk(dir)) {
                    files.filter(Files::isRegularFile).forEach(file -> {
                        String relative = nsDir.relativize(file).toString().replace('\\', '/');
                        ResourceLocation id = ResourceLocation.tryParse(namespace + ":" + relative);
                        if (id != null && filter.test(id)) {
                            found.put(id, resource(root, file));
                        }
                    });
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return found;
    }

    private static Resource resource(Path root, Path file) {
        return new Resource(root.toString(), () -> Files.newInputStream(file));
    }

    private static String stripSlash(String name) {
        return name.endsWith("/") ? name.substring(0, name.length() - 1) : name;
    }
}
