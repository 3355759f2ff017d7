// Stand-in for Minecraft's net.minecraft.world.item.AxeItem (plain; no game logic beyond what the mod reads).
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier, Item.Properties properties) {
        super(tier, BlockTags.MINEABLE_WITH_AXE, properties);
    }
}
