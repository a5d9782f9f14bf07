/*
 * Registers a single-level, treasure-only mining enchantment and adds it as a book to the same
 * four Twilight Forest chest loot tables. Once registries exist, a block-drop callback is attached
 * to the looked-up holder. The callback passes the drops through asSmelted, which swaps each stack
 * that has a smelting result for that result and keeps the rest. Because of the cap in asSmelted,
 * smelted output can be smaller than the matching input.
 */
package com.misato.enchantment.linked.twilightforest;

import com.huziyang520.merlinlib.api.LootInjectionBuilder;
import com.huziyang520.merlinlib.api.MerlinApi;
import com.huziyang520.merlinlib.content.Acquisition;
import com.huziyang520.merlinlib.event.BuiltInEvents;
import com.huziyang520.merlinlib.event.EnchantmentContext;
import com.huziyang520.merlinlib.event.EnchantmentEventRegistrar;
import com.huziyang520.merlinlib.util.SmeltingLookup;
import com.misato.MisaTo;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Twilight Forest tf_quench：方块掉落自动冶炼，通过 {@link SmeltingLookup} 查找冶炼结果。
 */
public final class TfQuench {
    public static final String PATH = "tf_quench";
    public static final String ID = "practical_enchantments:" + PATH;

    // Hollow Hill / Labyrinth / Dark Tower / Aurora Palace
    private static final String[] LOOT_TABLES = {
            "twilightforest:chests/hollow_hill",
            "twilightforest:chests/labyrinth",
            "twilightforest:chests/dark_tower",
            "twilightforest:chests/aurora_palace",
    };

    public static void registerContent() {
        MerlinApi.enchantments()
                .register(Identifier.fromNamespaceAndPath("practical_enchantments", PATH))
                .maxLevel(1)
                .weight(1)
                .anvilCost(4)
                .slots("mainhand")
                .supportedItems("#minecraft:enchantable/mining")
                .cost(20, 0, 50, 0)
                .acquisition(Acquisition.TREASURE_ONLY)
                .submit();

        for (String table : LOOT_TABLES) {
            MerlinApi.loot().register(LootInjectionBuilder.create()
                    .toTables(table)
                    .asBook()
                    .withEnchantments(ID)
                    .chance(0.12f)
                    .weight(1)
                    .quality(2)
                    .allowModdedTables());
        }
    }

    public static void registerCallbacks(EnchantmentEventRegistrar registrar, HolderLookup.Provider registries) {
        Holder<Enchantment> holder = MisaTo.resolveEnchantment(registries, ID);
        // The holder must resolve from the registries under the ID that registerContent
        // registered, or the callback has nothing to attach to.
        registrar.register(holder, BuiltInEvents.MODIFY_BLOCK_DROPS, TfQuench::onBlockDrops);
    }

    private static void onBlockDrops(BuiltInEvents.ModifyBlockDropsEvent event, EnchantmentContext ctx) {
        // The enchantment level in ctx is not read, because there is only one level.
        event.transformDrops(TfQuench::asSmelted);
    }

    // 冶炼结果按掉落数量放大，但不超过最大堆叠；没有配方时保留原掉落
    private static ItemStack asSmelted(ItemStack drop) {
        // The recipe's output count is multiplied by the drop count, then capped at the result's
        // maximum stack size. For example, 3 raw ore with a 1-item result gives 3, while 40 drops
        // with a 2-item result gives 80, capped to 64.
        return SmeltingLookup.smelt(drop)
                .map(s -> s.copyWithCount(Math.min(s.getMaxStackSize(), s.getCount() * drop.getCount())))
                .orElse(drop);
    }
}
