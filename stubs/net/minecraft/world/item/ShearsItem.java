// Stand-in for Minecraft's net.minecraft.world.item.ShearsItem (plain; no game logic beyond what the mod reads).
package net.minecraft.world.item;

public class ShearsItem extends Item {
    public ShearsItem(Item.Properties properties) {
        super(properties);
    }
}
