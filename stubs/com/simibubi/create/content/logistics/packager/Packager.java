// Stand-in for a packager on an inventory (not a Create class): items held, packages sent.
package com.simibubi.create.content.logistics.packager;

import com.simibubi.create.content.logistics.packagerLink.LogisticsManager;
import net.minecraft.world.item.ItemStack;

import java.util.*;

public class Packager {
    public record Package(ItemStack stack, int count, String address) {}

    public final UUID freqId;
    public final List<ItemStack> items = new ArrayList<>();
    public final List<Package> sent = new ArrayList<>();

    public Packager(UUID freqId) {
        this.freqId = freqId;
        LogisticsManager.register(this);
    }
}
