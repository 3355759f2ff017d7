// Stand-in for FML's net.neoforged.fml.config.IConfigSpec (plain; no config files, values stay in memory).
package net.neoforged.fml.config;

public interface IConfigSpec {
    boolean isEmpty();

    /** Called when the config is loaded (a non-null config) or unloaded (null). */
    void acceptConfig(ILoadedConfig config);

    interface ILoadedConfig {
        void save();
    }
}
