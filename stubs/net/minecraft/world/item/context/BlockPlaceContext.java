// Stand-in for Minecraft's block placement context.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record BlockPlaceContext(Level getLevel, Player getPlayer, InteractionHand hand, BlockPos getClickedPos) {
    public Direction m_8125_() {
        // A null player throws here, where Minecraft gives north.
        return getPlayer.getDirection();
    }

    public ItemStack getItemInHand() {
        return getPlayer.m_21120_(hand);
    }
}
