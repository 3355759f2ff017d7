// Stand-in for NeoForge's net.neoforged.neoforge.client.gui.ConfigurationScreen
// (plain: lists the mod's config values as text rows, read-only; the game's screen has editing widgets).
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.config.ModConfigs;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationScreen extends Screen {
    private static final int TEXT_COLOR = 0xFFFFFF;

    protected final ModContainer mod;
    private final Screen parent;

    public ConfigurationScreen(ModContainer mod, Screen parent) {
        super(Component.literal(mod.getModId() + " Configuration"));
        this.mod = mod;
        this.parent = parent;
    }

    /** One row per config value, "<type> <path> = <value>", below the title. */
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        int y = 8;
        guiGraphics.drawString(font, title.getString(), 8, y, TEXT_COLOR, true);
        y += font.lineHeight + 6;
        for (ModConfig config : ModConfigs.getModConfigs(mod.getModId())) {
            if (!(config.getSpec() instanceof ModConfigSpec spec)) {
                continue;
            }
            for (ModConfigSpec.ConfigValue<?> value : spec.getValues()) {
                String row = config.getType().extension() + " " + String.join(".", value.getPath()) + " = " + value.get();
                guiGraphics.drawString(font, row, 8, y, TEXT_COLOR, false);
                y += font.lineHeight + 2;
            }
        }
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }
}
