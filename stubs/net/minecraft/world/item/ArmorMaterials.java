// Stand-in for Minecraft's net.minecraft.world.item.ArmorMaterials (plain; the vanilla materials of the armour items here).
package net.minecraft.world.item;

import java.util.Map;
import net.minecraft.core.Holder;

/**
 * Only per-piece defence is kept; the game's materials also carry toughness and enchantability.
 */
public class ArmorMaterials {
    public static final Holder<ArmorMaterial> LEATHER = Holder.direct(new ArmorMaterial(Map.of(
            ArmorItem.Type.BOOTS, 1, ArmorItem.Type.LEGGINGS, 2, ArmorItem.Type.CHESTPLATE, 3, ArmorItem.Type.HELMET, 1)));
    public static final Holder<ArmorMaterial> IRON = Holder.direct(new ArmorMaterial(Map.of(
            ArmorItem.Type.BOOTS, 2, ArmorItem.Type.LEGGINGS, 5, ArmorItem.Type.CHESTPLATE, 6, ArmorItem.Type.HELMET, 2)));
    public static final Holder<ArmorMaterial> GOLD = Holder.direct(new ArmorMaterial(Map.of(
            ArmorItem.Type.BOOTS, 1, ArmorItem.Type.LEGGINGS, 3, ArmorItem.Type.CHESTPLATE, 5, ArmorItem.Type.HELMET, 2)));
}
