// Stand-in for Minecraft's net.minecraft.world.level.block.FlowerBlock (plain; the suspicious-stew effect is left out).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class FlowerBlock extends BushBlock {
    public FlowerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
