/*
 * Holds three boolean switches for the vanilla Infinity tweaks as static state, which apply
 * overwrites and the getters or value(key) read. The KEY_ constants tie each switch to its default
 * and to translation keys built from one shared prefix.
 */
package com.misato.config;

/**
 * 原版附魔调整项的分组元数据。
 * 本类只负责集中持有这些开关，供配置界面和各个注入点读取当前值。
 */
public final class VanillaTweaks {
    public static final String SECTION_KEY = "vanilla_tweaks";
    public static final String SECTION_LANG_KEY = "practical_enchantments.configuration.vanilla_tweaks";
    public static final String LANG_PREFIX = SECTION_LANG_KEY + ".";

    public static final String KEY_INFINITY_CROSSBOW = "infinity_crossbow";
    public static final String KEY_INFINITY_NO_ARROW = "infinity_no_arrow";
    public static final String KEY_INFINITY_SPECTRAL = "infinity_spectral";

    public static final boolean DEFAULT_INFINITY_CROSSBOW = false;
    public static final boolean DEFAULT_INFINITY_NO_ARROW = true;
    public static final boolean DEFAULT_INFINITY_SPECTRAL = true;

    /**
     * Volatile so a value set by apply is visible to readers on other threads without locking.
     */
    private static volatile boolean infinityCrossbow = DEFAULT_INFINITY_CROSSBOW;
    private static volatile boolean infinityNoArrow = DEFAULT_INFINITY_NO_ARROW;
    private static volatile boolean infinitySpectral = DEFAULT_INFINITY_SPECTRAL;

    private VanillaTweaks() {
    }

    /**
     * Replaces all three switches together, and there is no per-key setter, so a caller keeps a
     * switch unchanged only by passing its current value.
     */
    public static void apply(
            boolean infinityCrossbowValue,
            boolean infinityNoArrowValue,
            boolean infinitySpectralValue
    ) {
        infinityCrossbow = infinityCrossbowValue;
        infinityNoArrow = infinityNoArrowValue;
        infinitySpectral = infinitySpectralValue;
    }

    public static boolean infinityCrossbow() {
        return infinityCrossbow;
    }

    public static boolean infinityNoArrow() {
        return infinityNoArrow;
    }

    public static boolean infinitySpectral() {
        return infinitySpectral;
    }

    /**
     * For example, nameKey(KEY_INFINITY_CROSSBOW) gives
     * practical_enchantments.configuration.vanilla_tweaks.infinity_crossbow, and the key itself is
     * not checked.
     */
    public static String nameKey(String key) {
        return LANG_PREFIX + key;
    }

    /**
     * Uses the same prefix plus a .tooltip suffix, e.g.
     * practical_enchantments.configuration.vanilla_tweaks.infinity_spectral.tooltip.
     */
    public static String tooltipKey(String key) {
        return LANG_PREFIX + key + ".tooltip";
    }

    /**
     * Matches only the three KEY_ constants: any other string throws IllegalArgumentException, and
     * a null key throws NullPointerException from the switch.
     */
    public static boolean value(String key) {
        return switch (key) {
            case KEY_INFINITY_CROSSBOW -> infinityCrossbow;
            case KEY_INFINITY_NO_ARROW -> infinityNoArrow;
            case KEY_INFINITY_SPECTRAL -> infinitySpectral;
            default -> throw new IllegalArgumentException("未知的原版附魔调整项: " + key);
        };
    }

    /**
     * Mirrors value but returns the compile-time defaults, so both switches must list the same
     * keys.
     */
    public static boolean defaultValue(String key) {
        return switch (key) {
            case KEY_INFINITY_CROSSBOW -> DEFAULT_INFINITY_CROSSBOW;
            case KEY_INFINITY_NO_ARROW -> DEFAULT_INFINITY_NO_ARROW;
            case KEY_INFINITY_SPECTRAL -> DEFAULT_INFINITY_SPECTRAL;
            default -> throw new IllegalArgumentException("未知的原版附魔调整项: " + key);
        };
    }
}
