// Stand-in for Create's promise queue: promises that age each tick, saved to NBT.
package com.simibubi.create.content.logistics.packagerLink;

import com.simibubi.create.content.logistics.BigItemStack;
import net.minecraft.nbt.*;
import net.minecraft.world.item.ItemStack;

import java.util.*;

public class RequestPromiseQueue {
    private final List<RequestPromise> promises = new ArrayList<>();
    private Runnable onChanged;

    public RequestPromiseQueue(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    public void setOnChanged(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    public void add(RequestPromise promise) {
        promises.add(promise);
        onChanged.run();
    }

    public void tick() {
        promises.forEach(p -> p.ticksExisted++);
    }

    // sorted: oldest first; unsorted: insertion order.
    public List<RequestPromise> flatten(boolean sorted) {
        List<RequestPromise> list = new ArrayList<>(promises);
        if (sorted)
            list.sort((a, b) -> b.ticksExisted - a.ticksExisted);
        return list;
    }

    public boolean isEmpty() {
        return promises.isEmpty();
    }

    public CompoundTag write() {
        ListTag list = new ListTag();
        for (RequestPromise p : promises) {
            CompoundTag e = new CompoundTag();
            e.m_128365_("Item", p.promisedStack.stack.m_41739_(new CompoundTag()));
            e.m_128405_("Count", p.promisedStack.count);
            e.m_128405_("Age", p.ticksExisted);
            list.add(e);
        }
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("List", list);
        return tag;
    }

    public static RequestPromiseQueue read(CompoundTag tag, Runnable onChanged) {
        RequestPromiseQueue queue = new RequestPromiseQueue(onChanged);
        ListTag list = tag.m_128437_("List", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.m_128728_(i);
            RequestPromise p = new RequestPromise(
                    new BigItemStack(ItemStack.m_41712_(e.m_128469_("Item")), e.m_128451_("Count")));
            p.ticksExisted = e.m_128451_("Age");
            queue.promises.add(p);
        }
        return queue;
    }
}
