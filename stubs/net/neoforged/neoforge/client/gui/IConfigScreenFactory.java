// Stand-in for NeoForge's net.neoforged.neoforge.client.gui.IConfigScreenFactory (plain extension point).
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.IExtensionPoint;
import net.neoforged.fml.ModContainer;

@FunctionalInterface
public interface IConfigScreenFactory extends IExtensionPoint {
    /** The screen the mods list opens for the mod's "Config" button; modListScreen is the screen to return to. */
    Screen createScreen(ModContainer container, Screen modListScreen);
}
