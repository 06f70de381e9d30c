// Stand-in for Create's block-with-entity interface.
package com.simibubi.create.foundation.block;

import net.minecraft.world.level.block.entity.*;

public interface IBE<T extends BlockEntity> {
    Class<T> getBlockEntityClass();

    BlockEntityType<? extends T> getBlockEntityType();
}
