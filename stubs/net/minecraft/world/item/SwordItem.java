// Stand-in for Minecraft's net.minecraft.world.item.SwordItem (plain; no game logic beyond what the mod reads).
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
    public SwordItem(Tier tier, Item.Properties properties) {
        super(tier, properties);
    }
}
