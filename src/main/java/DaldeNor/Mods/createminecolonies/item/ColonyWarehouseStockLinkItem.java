package DaldeNor.Mods.createminecolonies.item;

import com.simibubi.create.content.logistics.packagerLink.LogisticallyLinkedBlockItem;

import net.minecraft.world.level.block.Block;

/**
 * The stock link's item: a Create linked block item, so a stack of it can carry a network.
 */
public class ColonyWarehouseStockLinkItem extends LogisticallyLinkedBlockItem {

    public ColonyWarehouseStockLinkItem(Block block, Properties properties) {
        super(block, properties);
    }
}
