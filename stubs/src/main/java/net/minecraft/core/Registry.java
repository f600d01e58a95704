// Stand-in for Minecraft's Registry: entries by key.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Map<ResourceKey<T>, Holder.Reference<T>> entries = new HashMap<>();

    /**
     * A repeated key replaces the earlier entry, where Minecraft rejects duplicates.
     */
    public void register(ResourceKey<T> key, T value) {
        entries.put(key, new Holder.Reference<>(value));
    }

    public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
        return Optional.ofNullable(entries.get(key));
    }
}
