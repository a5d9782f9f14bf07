// Stand-in for Minecraft's RegistryAccess: the server's registries, holding vanilla's minecraft:infinity; a run adds the rest.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;

public final class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceKey<?>, Map<ResourceKey<?>, Holder.Reference<?>>> registries = new HashMap<>();
    public RegistryAccess() {
        register(Registries.ENCHANTMENT, Identifier.withDefaultNamespace("infinity"),
                new Enchantment(Component.translatable("enchantment.minecraft.infinity"), Set.of(Items.BOW)));
    }
    public <T> Holder.Reference<T> register(ResourceKey<T> registry, Identifier id, T value) {
        ResourceKey<T> key = ResourceKey.create(registry, id);
        Holder.Reference<T> holder = new Holder.Reference<>(key, value);
        registries.computeIfAbsent(registry, ignored -> new HashMap<>()).put(key, holder);
        return holder;
    }
    @Override @SuppressWarnings("unchecked")
    public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<T> registry) {
        // An unknown registry gives an empty lookup here, unlike Minecraft, whose lookupOrThrow
        // throws for a registry it lacks.
        Map<ResourceKey<?>, Holder.Reference<?>> entries = registries.getOrDefault(registry, Map.of());
        return key -> Optional.ofNullable((Holder.Reference<T>) entries.get(key));
    }
}
