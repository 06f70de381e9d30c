// Stand-in for MineColonies' concrete deliverable: one that lists the items it accepts.
package com.minecolonies.api.colony.requestsystem.requestable;

import net.minecraft.world.item.ItemStack;

import java.util.List;

public interface IConcreteDeliverable extends IDeliverable {
    List<ItemStack> getRequestedItems();
}
