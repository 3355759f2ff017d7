// Stand-in for Minecraft's net.minecraft.world.item.ElytraItem (plain; no game logic beyond what the mod reads).
package net.minecraft.world.item;

public class ElytraItem extends Item {
    public ElytraItem(Item.Properties properties) {
        super(properties);
    }
}
