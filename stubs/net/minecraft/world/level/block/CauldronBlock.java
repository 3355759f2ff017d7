// Stand-in for Minecraft's net.minecraft.world.level.block.CauldronBlock (plain; the empty cauldron).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class CauldronBlock extends AbstractCauldronBlock {
    public CauldronBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
