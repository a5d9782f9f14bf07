// Stand-in for MerlinLib's SmeltingLookup: the smelting result of an item, from the recipes a run adds.
package com.huziyang520.merlinlib.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class SmeltingLookup {
    private static final Map<Item, ItemStack> RECIPES = new HashMap<>();
    private SmeltingLookup() {}
    public static void addRecipe(Item input, ItemStack result) { RECIPES.put(input, result); }
    public static Optional<ItemStack> smelt(ItemStack input) {
        return Optional.ofNullable(RECIPES.get(input.getItem())).map(ItemStack::copy);
    }
}
