// Stand-in for Create's linked block item: a tuned stack holds its network id.
package com.simibubi.create.content.logistics.packagerLink;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;

import java.util.UUID;

public class LogisticallyLinkedBlockItem extends BlockItem {
    private static final String KEY = "BlockEntityTag";

    public LogisticallyLinkedBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    public static UUID networkFromStack(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128425_(KEY, 10))
            return null;
        CompoundTag sub = tag.m_128469_(KEY);
        return sub.m_128403_("Freq") ? sub.m_128342_("Freq") : null;
    }

    public static void assignFrequency(ItemStack stack, Player player, UUID frequency) {
        CompoundTag tag = stack.m_41784_();
        CompoundTag sub = tag.m_128469_(KEY);
        sub.m_128362_("Freq", frequency);
        tag.m_128365_(KEY, sub);
    }
}
