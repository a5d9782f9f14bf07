/*
 * Decides at startup which cross-mod enchantments exist, based on which other mods are loaded, and
 * keeps that choice in static flags. registerContent must run first: it sets the Twilight Forest
 * and Aether flags and the Aether namespace, then registers content for each detected mod.
 * registerCallbacks later reads the same flags to attach event handlers, wrapping each mod's group
 * so a runtime failure is logged instead of propagated.
 */
package com.misato.enchantment.linked;

import com.huziyang520.merlinlib.event.EnchantmentEventRegistrar;
import com.huziyang520.merlinlib.platform.Services;
import com.misato.enchantment.linked.aether.AetherGodwood;
import com.misato.enchantment.linked.aether.AetherSkySlayer;
import com.misato.enchantment.linked.twilightforest.TfNightSlayer;
import com.misato.enchantment.linked.twilightforest.TfQuench;

import net.minecraft.core.HolderLookup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 联动附魔的统一门面（走 {@link EnchantmentEventRegistrar}）。
 *
 * <p>每个联动附魔一个子包（{@code twilightforest} / {@code aether}），各自暴露
 * {@code registerContent(...)}（注册附魔与战利品注入）与 {@code registerCallbacks(...)}（注册事件处理器）。
 * 本类按「目标 mod 是否已加载」决定调用哪些 —— 没有对应 mod 的联动附魔整包跳过。
 */
public final class LinkedEnchantments {

    private static final Logger LOGGER = LoggerFactory.getLogger("practical_enchantments");

    public static final String TWILIGHT_FOREST = "twilightforest";
    public static final String AETHER_II = "aether_ii";
    public static final String AETHER = "aether";

    /**
     * Set only by registerContent; until then they stay false, so calling registerCallbacks first
     * registers nothing.
     */
    private static boolean twilightForest;
    private static boolean aether;
    /**
     * Defaults to aether_ii; registerContent switches it to aether when only that mod is loaded,
     * e.g. aether present without aether_ii gives "aether".
     */
    private static String aetherNamespace = AETHER_II;

    private LinkedEnchantments() {
    }

    /**
     * 检测联动 mod 是否加载，并注册对应联动附魔的内容。天境优先使用 {@code aether_ii} 命名空间。
     */
    public static void registerContent() {
        twilightForest = Services.PLATFORM.isModLoaded(TWILIGHT_FOREST);
        boolean aetherII = Services.PLATFORM.isModLoaded(AETHER_II);
        aether = aetherII || Services.PLATFORM.isModLoaded(AETHER);
        aetherNamespace = aetherII ? AETHER_II : AETHER;
        if (twilightForest) {
            TfQuench.registerContent();
            TfNightSlayer.registerContent();
        }
        if (aether) {
            AetherGodwood.registerContent(aetherNamespace);
            AetherSkySlayer.registerContent(aetherNamespace);
        }
    }

    /**
     * 为已加载的联动 mod 注册各联动附魔的事件处理器；单个联动失败只记录日志并跳过。
     */
    public static void registerCallbacks(EnchantmentEventRegistrar registrar, HolderLookup.Provider registries) {
        if (twilightForest) {
            register("暮色森林", () -> {
                TfQuench.registerCallbacks(registrar, registries);
                TfNightSlayer.registerCallbacks(registrar, registries);
            });
        }
        if (aether) {
            register("天境", () -> {
                AetherGodwood.registerCallbacks(registrar, registries, aetherNamespace);
                AetherSkySlayer.registerCallbacks(registrar, registries);
            });
        }
    }

    /**
     * Any RuntimeException from the group, such as an enchantment absent from the registry, is
     * logged with the mod name and swallowed, so one group failing does not stop the other group;
     * handlers registered before the failure within a group stay registered.
     */
    private static void register(String modName, Runnable registration) {
        try {
            registration.run();
        } catch (RuntimeException failure) {
            LOGGER.error("[MisaTo] 联动附魔（{}）未能在注册表里找到，本次已跳过",
                    modName, failure);
        }
    }

}
