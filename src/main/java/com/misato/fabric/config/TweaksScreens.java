package com.misato.fabric.config;

import net.minecraft.client.gui.screens.Screen;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Decides, at the moment the client starts, which (if any) config surface can back the
 * vanilla-enchantment toggles on Fabric, without presuming the player has either. The Mod Menu
 * hook defers to this.
 * <p>
 * 先确认 {@link #CLOTH_API} 读得到，读到了就用 Cloth 的屏；然后看 {@link #JUPITER_API} 在不在，
 * 有就把容器列进 Jupiter 的配置列表，并在没有 Cloth 时用 Jupiter 的屏。两边都没有时，
 * 原版附魔调整只读配置文件。
 * <p>
 * 读写都走同一份 {@link FabricVanillaTweaks}。
 */
public final class TweaksScreens {
    private static final Logger LOGGER = LoggerFactory.getLogger("practical_enchantments");

    private static final String CLOTH_API = "me.shedaniel.clothconfig2.api.ConfigBuilder";
    private static final String JUPITER_API = "com.iafenvoy.jupiter.ConfigManager";

    // 挑定的屏构造器：Cloth、Jupiter，或者没有。
    private static volatile Opener opener;

    private TweaksScreens() {
    }

    /**
     * Cloth takes the screen when both libraries exist, but Jupiter still gets its list entry.
     */
    public static void install() {
        if (present(CLOTH_API)) {
            // Only a method reference, so ClothTweaksScreen is resolved after the probe succeeds.
            opener = ClothTweaksScreen::create;
            LOGGER.info("[MisaTo] 发现 Cloth Config：原版附魔调整可在 Cloth 界面编辑");
        }
        if (present(JUPITER_API)) {
            JupiterTweaksContainer.register();
            if (opener == null) {
                // 只有没有 Cloth 时才用 Jupiter 的屏。
                opener = JupiterTweaksContainer::create;
            }
            LOGGER.info("[MisaTo] 发现 Jupiter：原版附魔调整已列入它的配置列表");
        }
        if (opener == null) {
            LOGGER.info("[MisaTo] 没有 Cloth Config 也没有 Jupiter，原版附魔调整只读配置文件");
        }
    }

    /**
     * 是否有可以打开的配置屏。
     */
    public static boolean available() {
        return opener != null;
    }

    public static Screen create(Screen parent) {
        // Read the field once, so the null check and the call see the same opener.
        Opener current = opener;
        return current == null ? null : current.create(parent);
    }

    private static boolean present(String className) {
        try {
            // Loads and initializes the probed class. A failing static initializer raises an
            // ExceptionInInitializerError, which is a LinkageError, so it counts as absent.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError missing) {
            // A LinkageError means a half-present library; treat it the same as absent rather than
            // crash the client over a config screen.
            return false;
        }
    }

    @FunctionalInterface
    public interface Opener {
        Screen create(Screen parent);
    }
}
