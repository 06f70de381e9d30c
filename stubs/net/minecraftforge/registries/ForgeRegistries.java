// Stand-in for Forge's registries of blocks, items, block entity types and menus.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Only four registries here, where Forge exposes many more.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = keyed("block");
    public static final IForgeRegistry<Item> ITEMS = () -> BuiltInRegistries.ITEM_KEY;
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = keyed("block_entity_type");
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = keyed("menu");

    private static <T> IForgeRegistry<T> keyed(String name) {
        ResourceKey<Registry<T>> key = ResourceKey.createRegistryKey(new ResourceLocation(name));
        return () -> key;
    }
}
