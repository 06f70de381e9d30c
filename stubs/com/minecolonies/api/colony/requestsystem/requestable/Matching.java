// Stand-in for MineColonies' non-concrete deliverables (tools, food...): any item passing a test.
package com.minecolonies.api.colony.requestsystem.requestable;

import net.minecraft.world.item.ItemStack;

import java.util.function.Predicate;

public record Matching(String description, Predicate<ItemStack> predicate, int count) implements IDeliverable {
    public int getCount() {
        return count;
    }

    public boolean matches(ItemStack stack) {
        return predicate.test(stack);
    }

    public String toString() {
        return count + "x " + description;
    }
}
