// Stand-in for MerlinLib's API: enchantment definitions, loot injections and registry callbacks, with the host's steps.
package com.huziyang520.merlinlib.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import com.huziyang520.merlinlib.content.Acquisition;
import com.huziyang520.merlinlib.event.EnchantmentEventRegistrar;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class MerlinApi {
    private static final Enchantments ENCHANTMENTS = new Enchantments();
    private static final Loot LOOT = new Loot();
    private static final Events EVENTS = new Events();
    private MerlinApi() {}
    public static Enchantments enchantments() { return ENCHANTMENTS; }
    public static Loot loot() { return LOOT; }
    public static Events events() { return EVENTS; }
    public static final class Enchantments {
        private final List<Definition> submitted = new ArrayList<>();
        public Definition register(Identifier id) { return new Definition(id, this); }
        public List<Definition> submitted() { return submitted; }
        // Host step (data load): every submitted definition becomes an enchantment in the registries.
        public void registerInto(RegistryAccess registries) {
            for (Definition definition : submitted) {
                registries.register(Registries.ENCHANTMENT, definition.id, new Enchantment(Component.translatable(
                        "enchantment." + definition.id.namespace() + "." + definition.id.path()), Set.of()));
            }
        }
    }
    public static final class Definition {
        public final Identifier id;
        public final Map<String, Object> values = new LinkedHashMap<>();
        private final Enchantments owner;
        private Definition(Identifier id, Enchantments owner) { this.id = id; this.owner = owner; }
        private Definition with(String name, Object value) { values.put(name, value); return this; }
        public Definition maxLevel(int value) { return with("maxLevel", value); }
        public Definition weight(int value) { return with("weight", value); }
        public Definition anvilCost(int value) { return with("anvilCost", value); }
        public Definition slots(String... value) { return with("slots", List.of(value)); }
        public Definition supportedItems(String value) { return with("supportedItems", value); }
        public Definition cost(int minBase, int minPerLevel, int maxBase, int maxPerLevel) {
            return with("cost", List.of(minBase, minPerLevel, maxBase, maxPerLevel));
        }
        public Definition acquisition(Acquisition value) { return with("acquisition", value); }
        public Definition exclusiveSet(String value) { return with("exclusiveSet", value); }
        public void submit() { owner.submitted.add(this); }
    }
    public static final class Loot {
        private final List<LootInjectionBuilder> injections = new ArrayList<>();
        public void register(LootInjectionBuilder injection) { injections.add(injection); }
        public List<LootInjectionBuilder> injections() { return injections; }
        // Host step: a roll of one loot table, giving the books that its injections add.
        public List<ItemStack> roll(HolderLookup.Provider registries, String table, RandomSource random) {
            List<ItemStack> books = new ArrayList<>();
            for (LootInjectionBuilder injection : injections) {
                if (!injection.tables.contains(table) || random.nextFloat() >= injection.chance) { continue; }
                ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
                book.set(DataComponents.STORED_ENCHANTMENTS, new ItemEnchantments(injection.enchantments.stream()
                        .map(id -> registries.lookupOrThrow(Registries.ENCHANTMENT)
                                .getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, Identifier.parse(id))))
                        .collect(Collectors.toMap(holder -> holder, holder -> 1))));
                books.add(book);
            }
            return books;
        }
    }
    public static final class Events {
        private final List<BiConsumer<EnchantmentEventRegistrar, HolderLookup.Provider>> callbacks = new ArrayList<>();
        public void onRegistriesReady(BiConsumer<EnchantmentEventRegistrar, HolderLookup.Provider> callback) {
            callbacks.add(callback);
        }
        // Host step (server start): hands a fresh registrar and the registries to every callback.
        public EnchantmentEventRegistrar fire(HolderLookup.Provider registries) {
            EnchantmentEventRegistrar registrar = new EnchantmentEventRegistrar();
            callbacks.forEach(callback -> callback.accept(registrar, registries));
            return registrar;
        }
    }
}
