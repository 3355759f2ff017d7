// Stand-in for Minecraft's net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener (plain: reads data/<namespace>/<folder>/*.json).
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.mojang.logging.LogUtils;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;
import org.slf4j.Logger;

public abstract class SimpleJsonResourceReloadListener extends SimplePreparableReloadListener<Map<ResourceLocation, JsonElement>> {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String EXTENSION = ".json";

    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    @Override
    protected Map<ResourceLocation, JsonElement> prepare(ResourceManager resourceManager, ProfilerFiller profiler) {
        Map<ResourceLocation, JsonElement> output = new HashMap<>();
        scanDirectory(resourceManager, directory, gson, output);
        return output;
    }

    public static void scanDirectory(ResourceManager resourceManager, String name, Gson gson,
                                     Map<ResourceLocation, JsonElement> output) {
        String prefix = name + "/";
        resourceManager.listResources(name, id -> id.getPath().endsWith(EXTENSION)).forEach((file, resource) -> {
            String path = file.getPath();
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(file.getNamespace(),
                    path.substring(prefix.length(), path.length() - EXTENSION.length()));
            try (Reader reader = resource.openAsReader()) {
                JsonReader jsonReader = new JsonReader(reader);
                jsonReader.setLenient(false);
                JsonElement json = gson.getAdapter(JsonElement.class).read(jsonReader);
                if (json == null) {
                    throw new JsonParseException("JSON data was null or empty");
                }
                // On a duplicate id this stub keeps the first file's JSON, while the game's `put`
                // stores the later file before throwing the same error, which is then logged.
                if (output.putIfAbsent(id, json) != null) {
                    throw new IllegalStateException("Duplicate data file ignored with ID " + id);
                }
            } catch (IllegalArgumentException | IOException | JsonParseException e) {
                LOGGER.error("Couldn't parse data file {} from {}", id, file, e);
            }
        });
    }
}
