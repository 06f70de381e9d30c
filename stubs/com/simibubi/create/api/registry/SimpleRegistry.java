// Stand-in for Create's simple registries: values attached to keys.
package com.simibubi.create.api.registry;

import java.util.*;

public class SimpleRegistry {
    public static class Multi<K, V> {
        private final Map<K, List<V>> values = new HashMap<>();

        public void add(K key, V value) {
            values.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }

        public List<V> get(K key) {
            return values.getOrDefault(key, List.of());
        }
    }
}
