// Stand-in for FML's net.neoforged.fml.ModList (plain: the list of loaded mod ids that the host sets).
package net.neoforged.fml;

import java.util.Collection;
import java.util.List;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    private List<String> loadedModIds = List.of();

    public static ModList get() {
        return INSTANCE;
    }

    /** Stand-in: the game gets this list from the mod loader's scan of the mods folder; the host sets it here. */
    public static void setLoadedMods(Collection<String> modIds) {
        INSTANCE.loadedModIds = List.copyOf(modIds);
    }

    public boolean isLoaded(String modId) {
        return loadedModIds.contains(modId);
    }
}
