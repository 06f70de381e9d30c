// Stand-in for MineColonies' Stack requestable: a count of one item.
package com.minecolonies.api.colony.requestsystem.requestable;

import net.minecraft.world.item.ItemStack;

import java.util.List;

public record Stack(ItemStack stack, int count) implements IConcreteDeliverable {
    public Stack {
        stack = stack.m_255036_(1);
    }

    public int getCount() {
        return count;
    }

    /**
     * Compares only the item; MineColonies' Stack can also compare NBT.
     */
    public boolean matches(ItemStack other) {
        return !other.m_41619_() && other.m_41720_() == stack.m_41720_();
    }

    public List<ItemStack> getRequestedItems() {
        return List.of(stack);
    }

    public String toString() {
        return count + "x " + stack.m_41786_().getString();
    }
}
