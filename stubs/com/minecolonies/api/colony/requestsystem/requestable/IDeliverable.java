// Stand-in for MineColonies' deliverable: items that can be brought to a requester.
package com.minecolonies.api.colony.requestsystem.requestable;

import net.minecraft.world.item.ItemStack;

public interface IDeliverable {
    int getCount();

    boolean matches(ItemStack stack);
}
