// Stand-in for Minecraft's net.minecraft.world.item.BlockItem (plain; the item that stands for a block).
package net.minecraft.world.item;

import java.util.Map;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public void registerBlocks(Map<Block, Item> blockToItemMap, Item item) {
        blockToItemMap.put(getBlock(), item);
    }

    @Override
    public String getDescriptionId() {
        return getBlock().getDescriptionId();
    }
}
