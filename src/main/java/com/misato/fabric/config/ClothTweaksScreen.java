/*
 * Builds a Cloth Config screen with one category and one boolean toggle per tweak key, each
 * starting from the currently applied value. The toggles stage their choices in a map, and the
 * saving runnable hands that map to FabricVanillaTweaks.save, which fills any absent keys from
 * current values.
 */
package com.misato.fabric.config;

import com.misato.config.VanillaTweaks;

import java.util.LinkedHashMap;
import java.util.Map;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

final class ClothTweaksScreen {
    private ClothTweaksScreen() {
    }

    static Screen create(Screen parent) {
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.translatable("practical_enchantments.configuration.vanilla_tweaks"));
        ConfigEntryBuilder entries = builder.entryBuilder();
        ConfigCategory category = builder
                .getOrCreateCategory(Component.translatable("practical_enchantments.configuration.vanilla_tweaks"));

        // Stage the chosen values until the screen is saved.
        Map<String, Boolean> pending = new LinkedHashMap<>();
        // Iterates KEYS in order, so the toggles appear in the same order as the keys in the
        // properties file.
        for (String key : FabricVanillaTweaks.KEYS) {
            category.addEntry(toggle(entries, key, pending));
        }
        builder.setSavingRunnable(() -> FabricVanillaTweaks.save(pending));
        return builder.build();
    }

    /**
     * The starting value is the applied one, while the reset target is VanillaTweaks.defaultValue.
     * Each save consumer records its key in the shared pending map instead of applying anything
     * itself.
     */
    private static AbstractConfigListEntry<?> toggle(ConfigEntryBuilder entries, String key, Map<String, Boolean> pending) {
        return entries.startBooleanToggle(Component.translatable(VanillaTweaks.nameKey(key)), VanillaTweaks.value(key))
                .setDefaultValue(VanillaTweaks.defaultValue(key))
                .setTooltip(Component.translatable(VanillaTweaks.tooltipKey(key)))
                .setSaveConsumer(chosen -> pending.put(key, chosen))
                .build();
    }
}
