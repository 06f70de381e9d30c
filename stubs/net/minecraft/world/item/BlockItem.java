// Stand-in for Minecraft's block item: places its block's state where the player clicks.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    @Override
    public String m_5524_() {
        return block.m_7705_();
    }

    public InteractionResult place(BlockPlaceContext context) {
        BlockState state = block.m_5573_(context);
        if (state == null)
            return InteractionResult.FAIL;
        // Unlike Minecraft, no placement check or sound runs here and the held stack is not
        // shrunk.
        context.getLevel().m_7731_(context.getClickedPos(), state, 3);
        block.m_6402_(context.getLevel(), context.getClickedPos(), state, context.getPlayer(), context.getItemInHand());
        return InteractionResult.m_19078_(context.getLevel().f_46443_);
    }
}
