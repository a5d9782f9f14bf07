package com.misato.neoforge.config;

import com.misato.config.VanillaTweaks;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * NeoForge config: the {@link ModConfigSpec} and the apply step of Practical Enchantments.
 *
 * <p>The {@code vanilla_tweaks} section holds the infinity tweaks (crossbow, no-arrow, spectral arrow).
 * Each entry's {@code translation} comes from {@link VanillaTweaks#nameKey}.
 *
 * <p>{@link #apply()} falls back to the defaults (crossbow off, the other two on) when the spec is not
 * loaded yet.
 */
public final class NeoConfig {
    public static final ModConfigSpec SPEC;

    // The config type is looked up by name, taking the first of SYNCED, COMMON, LOCAL that exists.
    private static final ModConfig.Type TYPE = resolveType();

    private static final ModConfigSpec.ConfigValue<Boolean> INFINITY_CROSSBOW;
    private static final ModConfigSpec.ConfigValue<Boolean> INFINITY_NO_ARROW;
    private static final ModConfigSpec.ConfigValue<Boolean> INFINITY_SPECTRAL;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        // Every value defined before pop() sits under the vanilla_tweaks path, so push and pop
        // must stay paired.
        b.translation("practical_enchantments.configuration.vanilla_tweaks")
                .comment("原版附魔调整：无限在弩与光灵箭上的行为。")
                .push("vanilla_tweaks");
        // These defaults (false, true, true) must match the fallback in apply().
        INFINITY_CROSSBOW = define(b, "infinity_crossbow", false,
                "无限是否可以附在弩上（默认关：只有弓能用）。");
        INFINITY_NO_ARROW = define(b, "infinity_no_arrow", true,
                "带无限的武器在背包没有普通箭时是否仍可射击。");
        INFINITY_SPECTRAL = define(b, "infinity_spectral", true,
                "无限是否同样作用于光灵箭；开时仍要求背包里至少有一根光灵箭。");
        b.pop();
        SPEC = b.build();
    }

    private NeoConfig() {
    }

    private static ModConfig.Type resolveType() {
        // The order sets preference: SYNCED is used whenever the loader defines it. valueOf throws
        // IllegalArgumentException for a missing constant name.
        for (String name : new String[]{"SYNCED", "COMMON", "LOCAL"}) {
            try {
                return ModConfig.Type.valueOf(name);
            } catch (IllegalArgumentException ignored) {
                // try next
            }
        }
        throw new IllegalStateException("Practical Enchantments: loader 没有可用的服务端配置类型");
    }

    /**
     * The config type to register this spec under.
     */
    public static ModConfig.Type type() {
        return TYPE;
    }

    /**
     * Reads the spec and applies the tweaks.
     */
    public static void apply() {
        if (!SPEC.isLoaded()) {
            // This mirrors the defined defaults, so change both together.
            VanillaTweaks.apply(false, true, true);
            return;
        }
        // The argument order matches the fallback call: crossbow, no-arrow, spectral.
        VanillaTweaks.apply(
                INFINITY_CROSSBOW.get(),
                INFINITY_NO_ARROW.get(),
                INFINITY_SPECTRAL.get()
        );
    }

    private static ModConfigSpec.ConfigValue<Boolean> define(ModConfigSpec.Builder b,
                                                             String key, boolean def, String comment) {
        // The translation and comment attach to the next value defined, so they must come before
        // define().
        return b.translation(VanillaTweaks.nameKey(key))
                .comment(comment)
                .define(key, def);
    }
}
