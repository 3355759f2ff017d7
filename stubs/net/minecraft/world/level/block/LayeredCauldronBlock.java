// Stand-in for Minecraft's net.minecraft.world.level.block.LayeredCauldronBlock (plain; fill levels left out).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class LayeredCauldronBlock extends AbstractCauldronBlock {
    public LayeredCauldronBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
