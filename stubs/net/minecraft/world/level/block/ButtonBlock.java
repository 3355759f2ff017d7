// Stand-in for Minecraft's net.minecraft.world.level.block.ButtonBlock (plain; the block set type and press time are left out).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class ButtonBlock extends Block {
    public ButtonBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
