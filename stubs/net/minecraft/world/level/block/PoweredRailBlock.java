// Stand-in for Minecraft's net.minecraft.world.level.block.PoweredRailBlock (plain; rail shapes left out).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class PoweredRailBlock extends BaseRailBlock {
    public PoweredRailBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
