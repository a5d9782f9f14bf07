/*
 * Defines the Aether-linked godwood enchantment, a single-level treasure enchantment for main-hand
 * items that is also injected as books into three Aether dungeon chest tables. Once registries
 * exist, registerCallbacks attaches a kill handler that passes slain non-player victims to
 * KillMarks.markDoubled, and a block-drop handler that may add ambrosium items. The item is
 * resolved once and cached in a static field that the drop handler reads; while it is unresolved
 * the drop handler does nothing.
 */
package com.misato.enchantment.linked.aether;

import com.huziyang520.merlinlib.api.LootInjectionBuilder;
import com.huziyang520.merlinlib.api.MerlinApi;
import com.huziyang520.merlinlib.content.Acquisition;
import com.huziyang520.merlinlib.content.EnchantmentJson;
import com.huziyang520.merlinlib.event.BuiltInEvents;
import com.huziyang520.merlinlib.event.EnchantmentContext;
import com.huziyang520.merlinlib.event.EnchantmentEventRegistrar;
import com.misato.MisaTo;
import com.misato.enchantment.KillMarks;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 神木（联动 · 天境）。
 * <p>两个事件处理器：
 * <ul>
 *   <li>{@link BuiltInEvents#POST_KILL}：给被击杀的非玩家生物记「双倍」标记。</li>
 *   <li>{@link BuiltInEvents#MODIFY_BLOCK_DROPS}：破坏方块时按概率额外掉 1~2 颗神能晶片，直接加入 drops 列表。</li></ul>
 */
public final class AetherGodwood {
    public static final String PATH = "aether_godwood";
    public static final String ID = "practical_enchantments:aether_godwood";

    private static final Logger LOGGER = LoggerFactory.getLogger("practical_enchantments");

    /** 神能晶片候选 ID，只解析当前天境命名空间下的条目。 */
    private static final List<String> SHARD_CANDIDATES = List.of(
            "aether_ii:ambrosium_shard",
            "aether_ii:ambrosium",
            "aether:ambrosium_shard",
            "aether:ambrosium");
    /** 破坏方块时额外掉神能晶片的概率。 */
    private static final float SHARD_CHANCE = 0.25F;

    /** 注入附魔书的天境地牢宝箱战利品表。 */
    private static final String[] LOOT_PATHS = {
            "chests/dungeon", "chests/bronze_dungeon", "chests/silver_dungeon"};

    /**
     * Null until registerCallbacks runs, and stays null when no candidate exists in the active
     * namespace; onBlockDrops treats null as no extra drop.
     */
    private static Holder<Item> shard;

    private AetherGodwood() {
    }

    public static void registerContent(String namespace) {
        MerlinApi.enchantments()
                .register(Identifier.fromNamespaceAndPath("practical_enchantments", PATH))
                .maxLevel(1).weight(1).anvilCost(4)
                .slots("mainhand")
                .supportedItems("#practical_enchantments:godwood_items")
                .cost(20, 0, 50, 0)
                .acquisition(Acquisition.TREASURE_ONLY)
                .exclusiveSet(EnchantmentJson.tag("#practical_enchantments:exclusive_set/looting"))
                .submit();
        // Each table ID is built from the active namespace, e.g. "aether_ii" plus "chests/dungeon"
        // gives aether_ii:chests/dungeon, each with a 12% book chance.
        for (String path : LOOT_PATHS) {
            MerlinApi.loot().register(LootInjectionBuilder.create()
                    .toTables(namespace + ":" + path)
                    .asBook().withEnchantments(ID)
                    .chance(0.12F).weight(1).quality(2).allowModdedTables());
        }
    }

    public static void registerCallbacks(EnchantmentEventRegistrar registrar, HolderLookup.Provider registries,
            String namespace) {
        Holder<Enchantment> holder = MisaTo.resolveEnchantment(registries, ID);
        registrar.register(holder, BuiltInEvents.POST_KILL, AetherGodwood::onKill);
        registrar.register(holder, BuiltInEvents.MODIFY_BLOCK_DROPS, AetherGodwood::onBlockDrops);
        shard = resolveShard(registries, namespace);
    }

    private static void onKill(BuiltInEvents.PostKillEvent event, EnchantmentContext ctx) {
        // Player victims are skipped, so only non-player entities receive the mark.
        if (event.victim() instanceof ServerPlayer) {
            return;
        }
        KillMarks.markDoubled(event.victim());
    }

    private static void onBlockDrops(BuiltInEvents.ModifyBlockDropsEvent event, EnchantmentContext ctx) {
        // Reads the static field once into a local so the null check and the use see the same
        // value.
        Holder<Item> item = shard;
        if (item == null) {
            return;
        }
        // nextFloat returns a value in [0,1), so 0.25 and above skip the drop, giving a 25%
        // chance.
        if (event.player().getRandom().nextFloat() >= SHARD_CHANCE) {
            return;
        }
        // nextInt(2) yields 0 or 1, so the stack holds 1 or 2 items.
        event.drops().add(new ItemStack(item, 1 + event.player().getRandom().nextInt(2)));
    }

    private static Holder<Item> resolveShard(HolderLookup.Provider registries, String namespace) {
        // Candidates are tried in list order and the first registered one wins; with namespace
        // aether_ii, aether_ii:ambrosium_shard is tried before aether_ii:ambrosium, and both
        // aether: entries are skipped.
        for (String candidate : SHARD_CANDIDATES) {
            // 只解析当前联动 ns 内的候选，避免误命中其它 mod 的同名 path。
            if (!candidate.startsWith(namespace + ":")) {
                continue;
            }
            ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.parse(candidate));
            // A missing item gives an empty Optional, mapped to null so the loop moves on to the
            // next candidate.
            Holder.Reference<Item> found = registries.lookupOrThrow(Registries.ITEM).get(key).orElse(null);
            if (found != null) {
                return found;
            }
        }
        LOGGER.warn("[MisaTo] 神木气息：{} 里没有找到神能晶片（候选 {}），额外掉落已跳过",
                namespace, SHARD_CANDIDATES);
        return null;
    }
}
