// Stand-in for Minecraft's net.minecraft.world.level.block.RailBlock (plain; rail shapes left out).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class RailBlock extends BaseRailBlock {
    public RailBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
