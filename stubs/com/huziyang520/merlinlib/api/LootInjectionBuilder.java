// Stand-in for MerlinLib's LootInjectionBuilder: an enchanted book added to loot tables with a chance.
package com.huziyang520.merlinlib.api;

import java.util.List;

public final class LootInjectionBuilder {
    public List<String> tables = List.of();
    public List<String> enchantments = List.of();
    public boolean book;
    public float chance;
    public int weight;
    public int quality;
    public boolean moddedTables;
    public static LootInjectionBuilder create() { return new LootInjectionBuilder(); }
    public LootInjectionBuilder toTables(String... ids) { tables = List.of(ids); return this; }
    public LootInjectionBuilder asBook() { book = true; return this; }
    public LootInjectionBuilder withEnchantments(String... ids) { enchantments = List.of(ids); return this; }
    public LootInjectionBuilder chance(float value) { chance = value; return this; }
    public LootInjectionBuilder weight(int value) { weight = value; return this; }
    public LootInjectionBuilder quality(int value) { quality = value; return this; }
    public LootInjectionBuilder allowModdedTables() { moddedTables = true; return this; }
}
