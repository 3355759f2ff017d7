// Stand-in for Minecraft's net.minecraft.advancements.Advancement (plain; only parent and display, no criteria or rewards).
package net.minecraft.advancements;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public record Advancement(Optional<ResourceLocation> parent, Optional<DisplayInfo> display) {
}
