// Stand-in for Create's BigItemStack: a stack with a large count.
package com.simibubi.create.content.logistics;

import net.minecraft.world.item.ItemStack;

public class BigItemStack {
    public ItemStack stack;
    public int count;

    public BigItemStack(ItemStack stack, int count) {
        this.stack = stack;
        this.count = count;
    }

    public BigItemStack(ItemStack stack) {
        this(stack, stack.m_41613_());
    }
}
