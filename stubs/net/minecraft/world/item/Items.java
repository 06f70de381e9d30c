// Stand-in for Minecraft's vanilla items: air and a few plain items.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only air and four other items exist here.
 */
public class Items {
    public static final Item f_41852_ = register("air");

    static {
        for (String id : new String[] { "chest", "iron_ingot", "oak_log", "bread" })
            register(id);
    }

    private static Item register(String id) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation(id), new Item(new Item.Properties()));
    }

    public static void bootstrap() {
    }
}
