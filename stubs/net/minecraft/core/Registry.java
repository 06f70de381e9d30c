// Stand-in for Minecraft's registries: ids to values, one registry per key, an optional default entry.
package net.minecraft.core;

import java.util.*;

import net.minecraft.resources.*;

public class Registry<T> implements Iterable<T> {
    private static final Map<ResourceKey<?>, Registry<?>> ALL = new LinkedHashMap<>();

    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();
    private final ResourceLocation defaultId;

    private Registry(ResourceLocation defaultId) {
        this.defaultId = defaultId;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> Registry<T> of(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) ALL.computeIfAbsent(key, k -> new Registry<>(null));
    }

    public static synchronized <T> Registry<T> defaulted(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) {
        Registry<T> registry = new Registry<>(defaultId);
        ALL.put(key, registry);
        return registry;
    }

    public static synchronized Iterable<ResourceKey<?>> keys() {
        return java.util.List.copyOf(ALL.keySet());
    }

    /**
     * Registries here never freeze, so registration is accepted at any time, unlike Minecraft's
     * frozen registries.
     */
    public T register(ResourceLocation id, T value) {
        if (byId.containsKey(id))
            throw new IllegalStateException("Duplicate registration " + id);
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    public ResourceLocation m_7981_(T value) {
        return ids.getOrDefault(value, defaultId);
    }

    public T m_7745_(ResourceLocation id) {
        T value = id == null ? null : byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
