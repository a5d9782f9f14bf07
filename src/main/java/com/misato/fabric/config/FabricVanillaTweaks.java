/*
 * Keeps the three tweak flags in a Java properties file and pushes them into VanillaTweaks. load
 * reads the file, falling back to each key's default, then rewrites it with a fixed commented
 * header and applies the values. save merges a partial map of screen choices over the current
 * values and does the same write-then-apply. Both screen backends send their changes through save.
 */
package com.misato.fabric.config;

import com.misato.config.VanillaTweaks;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@code config/practical_enchantments/vanilla_tweaks.properties} 的 Fabric 端读写。
 * <p>
 * load 除了读出布尔值本身，还要把整份配置回写一遍，这样用户能在原地看到这些选项。
 */
public final class FabricVanillaTweaks {
    private static final Logger LOGGER = LoggerFactory.getLogger("practical_enchantments");

    /**
     * A relative path, so it resolves against the process working directory.
     */
    private static final Path FILE = Path.of("config", "practical_enchantments", "vanilla_tweaks.properties");

    /**
     * This order drives both the file layout and the toggle order on the screens. apply names
     * these keys by literal string, so renaming one means changing both places.
     */
    public static final String[] KEYS = {"infinity_crossbow", "infinity_no_arrow", "infinity_spectral"};

    private FabricVanillaTweaks() {
    }

    /**
     * Writing straight after reading normalises the file: missing keys appear with their defaults,
     * and unknown keys or hand-written comments are dropped.
     */
    public static void load() {
        Map<String, Boolean> values = read();
        write(values);
        apply(values);
    }

    /**
     * Example: if changed holds only infinity_crossbow=true, the other two keys take whatever
     * VanillaTweaks.value returns now, and all three are written.
     */
    public static void save(Map<String, Boolean> changed) {
        Map<String, Boolean> values = new LinkedHashMap<>();
        for (String key : KEYS) {
            // An absent entry means "keep what we already have".
            values.put(key, changed.getOrDefault(key, VanillaTweaks.value(key)));
        }
        write(values);
        apply(values);
    }

    private static Map<String, Boolean> read() {
        Map<String, Boolean> values = new LinkedHashMap<>();
        Properties properties = new Properties();
        // A missing file or a failed read leaves the properties empty, so every key falls back to
        // its default.
        if (Files.isRegularFile(FILE)) {
            try (Reader reader = new InputStreamReader(Files.newInputStream(FILE), StandardCharsets.UTF_8)) {
                properties.load(reader);
            } catch (IOException exception) {
                LOGGER.error("[MisaTo] 读取 {} 失败，沿用默认值", FILE, exception);
            }
        }
        for (String key : KEYS) {
            String raw = properties.getProperty(key);
            // parseBoolean ignores case and gives false for anything but "true", so a typo like
            // "yes" reads as false rather than as the default.
            values.put(key, raw == null ? VanillaTweaks.defaultValue(key) : Boolean.parseBoolean(raw.trim()));
        }
        return values;
    }

    private static void write(Map<String, Boolean> values) {
        StringBuilder text = new StringBuilder();
        text.append("# Practical Enchantments —— 原版附魔调整\n");
        text.append("# 改完保存后：重进世界 / 重启服务器生效。\n");
        text.append("#\n");
        text.append("# infinity_crossbow  无限是否可以附在弩上（默认 false）\n");
        text.append("# infinity_no_arrow  背包没有普通箭时是否仍可射击（默认 true）\n");
        text.append("# infinity_spectral  无限是否同样作用于光灵箭（默认 true）\n");
        // Each key is written after a blank line; both callers pass a map holding every key in
        // KEYS.
        for (String key : KEYS) {
            text.append('\n').append(key).append('=').append(values.get(key)).append('\n');
        }
        // A failed write is only logged, and the caller still applies the values, so the game can
        // run with settings that the file does not hold.
        try {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, text.toString(), StandardCharsets.UTF_8);
        } catch (IOException exception) {
            LOGGER.error("[MisaTo] 写入 {} 失败", FILE, exception);
        }
    }

    private static void apply(Map<String, Boolean> values) {
        VanillaTweaks.apply(values.get("infinity_crossbow"), values.get("infinity_no_arrow"),
                values.get("infinity_spectral"));
    }
}
