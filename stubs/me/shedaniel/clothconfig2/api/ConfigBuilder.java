// Stand-in for Cloth Config's ConfigBuilder: categories of entries built into a screen.
package me.shedaniel.clothconfig2.api;

import java.util.LinkedHashMap;
import java.util.Map;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class ConfigBuilder {
    private final Map<Object, ConfigCategory> categories = new LinkedHashMap<>();
    private Runnable savingRunnable = () -> {
    };
    public static ConfigBuilder create() { return new ConfigBuilder(); }
    /**
     * Parent and title are dropped here; Cloth Config's builder keeps both for the built screen.
     */
    public ConfigBuilder setParentScreen(Screen parent) { return this; }
    public ConfigBuilder setTitle(Component title) { return this; }
    public ConfigEntryBuilder entryBuilder() { return new ConfigEntryBuilder(); }
    public ConfigCategory getOrCreateCategory(Component name) {
        return categories.computeIfAbsent(name.getContents(), ignored -> new ConfigCategory());
    }
    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }
    public Screen build() {
        return new ClothConfigScreen(categories.values().stream()
                .flatMap(category -> category.entries.stream()).toList(), savingRunnable);
    }
}
