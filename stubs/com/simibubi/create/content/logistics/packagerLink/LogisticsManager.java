// Stand-in for Create's logistics manager: stock and requests over a network's packagers.
package com.simibubi.create.content.logistics.packagerLink;

import com.simibubi.create.content.logistics.packager.Packager;
import com.simibubi.create.content.logistics.stockTicker.PackageOrderWithCrafts;
import net.minecraft.world.item.ItemStack;

import java.util.*;

public class LogisticsManager {
    private static final Map<UUID, List<Packager>> PACKAGERS = new HashMap<>();

    public static void register(Packager p) {
        if (p.freqId != null)
            PACKAGERS.computeIfAbsent(p.freqId, k -> new ArrayList<>()).add(p);
    }

    /**
     * Only the item counts, not NBT; Create's summaries tell stacks with different tags apart.
     */
    private static boolean same(ItemStack a, ItemStack b) {
        return !a.m_41619_() && a.m_41720_() == b.m_41720_();
    }

    /**
     * ignoredHandler is unused, so every packager on the network counts; Create leaves that
     * inventory out of the total.
     */
    public static int getStockOf(UUID freqId, ItemStack stack, Object ignoredHandler) {
        int total = 0;
        for (Packager p : PACKAGERS.getOrDefault(freqId, List.of()))
            for (ItemStack s : p.items)
                total += same(s, stack) ? s.m_41613_() : 0;
        return total;
    }

    public static boolean broadcastPackageRequest(UUID freqId, LogisticallyLinkedBehaviour.RequestType type,
            PackageOrderWithCrafts order, Object ignoredHandler, String address) {
        if (order.stacks().stream().noneMatch(b -> b.count > 0 && getStockOf(freqId, b.stack, null) > 0))
            return false;
        for (var want : order.stacks()) {
            int left = want.count;
            for (Packager p : PACKAGERS.getOrDefault(freqId, List.of())) {
                int before = left;
                for (ItemStack s : p.items) {
                    int n = left > 0 && same(s, want.stack) ? Math.min(left, s.m_41613_()) : 0;
                    if (n > 0)
                        s.m_41764_(s.m_41613_() - n);
                    left -= n;
                }
                p.items.removeIf(s -> s.m_41613_() <= 0);
                if (left < before)
                    p.sent.add(new Packager.Package(want.stack.m_255036_(1), before - left, address));
            }
        }
        return true;
    }
}
