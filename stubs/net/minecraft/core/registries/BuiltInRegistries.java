// Stand-in for Minecraft's built-in registries: the item registry, defaulting to air.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;

public class BuiltInRegistries {
    public static final ResourceKey<Registry<Item>> ITEM_KEY = ResourceKey.createRegistryKey(new ResourceLocation("item"));
    public static final Registry<Item> f_257033_ = Registry.defaulted(ITEM_KEY, new ResourceLocation("air"));

    static {
        Items.bootstrap();
    }
}
