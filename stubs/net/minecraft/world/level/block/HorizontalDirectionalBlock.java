// Stand-in for Minecraft's horizontally facing block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.DirectionProperty;

public abstract class HorizontalDirectionalBlock extends Block {
    /**
     * Any direction can be set here, not only Minecraft's four horizontal ones.
     */
    public static final DirectionProperty f_54117_ = new DirectionProperty("facing");

    protected HorizontalDirectionalBlock(Properties properties) {
        super(properties);
    }
}
