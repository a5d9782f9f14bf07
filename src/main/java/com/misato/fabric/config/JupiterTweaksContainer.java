/*
 * A Jupiter config container that shows the tweak flags as boolean entries on one tab, each
 * starting from the currently applied value. Entry callbacks stage changes in a per-instance map.
 * save lets Jupiter write its own mirror file first and then, only if something changed, forwards
 * the staged map to FabricVanillaTweaks.save. One instance is registered with Jupiter's manager,
 * and Mod Menu builds a fresh, initialised instance each time it opens the screen.
 */
package com.misato.fabric.config;

import com.iafenvoy.jupiter.ConfigManager;
import com.iafenvoy.jupiter.config.ConfigGroup;
import com.iafenvoy.jupiter.config.container.FileConfigContainer;
import com.iafenvoy.jupiter.config.entry.BooleanEntry;
import com.iafenvoy.jupiter.render.screen.JupiterScreen;
import com.misato.config.VanillaTweaks;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Jupiter 那边 {@link FileConfigContainer} 的子类，把原版附魔调整加做一个标签页，
 * 这样有 Jupiter 的人在配置屏里就能翻到这里。改动在保存时交给 {@link FabricVanillaTweaks}
 * 写回它自己的配置文件。
 */
final class JupiterTweaksContainer extends FileConfigContainer {
    private static final Logger LOGGER = LoggerFactory.getLogger("practical_enchantments");
    /**
     * Jupiter's own file for this container; FabricVanillaTweaks never reads it, because it reads
     * only the properties file.
     */
    private static final String MIRROR = "config/practical_enchantments/vanilla_tweaks.jcfg";

    /**
     * Choices made since the last save, keyed by tweak key. Each instance has its own map, so the
     * registered container and every Mod Menu container stage changes separately.
     */
    private final Map<String, Boolean> pending = new LinkedHashMap<>();

    private JupiterTweaksContainer() {
        super(Identifier.fromNamespaceAndPath("practical_enchantments", "vanilla_tweaks"),
                Component.translatable("practical_enchantments.configuration.vanilla_tweaks"), MIRROR);
    }

    /**
     * 注册容器，让 Jupiter 把它列进它的配置列表。
     */
    static void register() {
        ConfigManager.getInstance().registerConfigHandler(new JupiterTweaksContainer());
    }

    /**
     * 为 Mod Menu 新建一个容器并打开它的配置屏。
     */
    static Screen create(Screen parent) {
        JupiterTweaksContainer container = new JupiterTweaksContainer();
        // The tab and entries only exist after init, so it has to run before the screen is built.
        container.init();
        return JupiterScreen.getConfigScreen(parent, container, false);
    }

    @Override
    public void init() {
        // Each call adds another tab, which is why load clears configTabs before calling it again.
        ConfigGroup group = this.createTab("vanilla_tweaks",
                Component.translatable("practical_enchantments.configuration.vanilla_tweaks"));
        for (String key : FabricVanillaTweaks.KEYS) {
            group.addEntry(BooleanEntry.builder(
                            Component.translatable(VanillaTweaks.nameKey(key)), VanillaTweaks.value(key))
                    .key(key)
                    .tooltip(Component.translatable(VanillaTweaks.tooltipKey(key)))
                    // Snapshot on change, apply on save.
                    .callback((chosen, initial, reset) -> this.pending.put(key, chosen))
                    .build());
        }
    }

    @Override
    public void load() {
        // Replaces the file-reading load, so the entries are rebuilt from the currently applied
        // values rather than from MIRROR.
        this.configTabs.clear();
        this.init();
    }

    @Override
    public void save() {
        try {
            // The parent directory is created before super.save writes MIRROR; a failure is only
            // logged and the save goes ahead.
            Files.createDirectories(Path.of(MIRROR).getParent());
        } catch (IOException exception) {
            LOGGER.warn("[MisaTo] 无法创建 {} 的目录", MIRROR, exception);
        }
        super.save();
        // Only rewrite and re-apply when something was changed since the last save.
        if (this.pending.isEmpty()) {
            return;
        }
        // Copying before clearing hands save a map that later callbacks cannot change. Example: if
        // only infinity_spectral was switched to false, save receives just that key and keeps the
        // current values for the other two.
        Map<String, Boolean> values = new LinkedHashMap<>(this.pending);
        this.pending.clear();
        FabricVanillaTweaks.save(values);
    }
}
