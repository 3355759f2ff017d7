// Stand-in for NeoForge's net.neoforged.neoforge.event.AddReloadListenerEvent (plain; the host posts it and runs the listeners).
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.neoforged.bus.api.Event;

public class AddReloadListenerEvent extends Event {
    private final List<PreparableReloadListener> listeners = new ArrayList<>();

    /** Stand-in: the game passes the server's reloadable resources and registry access, which the mod never reads. */
    public AddReloadListenerEvent() {
    }

    /** Adds a listener that the server runs over the data packs on each (re)load, after vanilla's. */
    public void addListener(PreparableReloadListener listener) {
        listeners.add(listener);
    }

    public List<PreparableReloadListener> getListeners() {
        return Collections.unmodifiableList(listeners);
    }
}
