// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceManager (plain; see ClasspathResourceManager).
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    Set<String> getNamespaces();

    Optional<Resource> getResource(ResourceLocation location);

    /** Every resource under the folder {@code path} (in any namespace) whose id passes the filter, by id. */
    Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter);
}
