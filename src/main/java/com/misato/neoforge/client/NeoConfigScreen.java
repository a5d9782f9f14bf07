package com.misato.neoforge.client;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * Registers Practical Enchantments' NeoForge configuration screen as the in-game "mods -> config" button target,
 * handing a spec-driven {@link ConfigurationScreen} to the loader.
 */
@EventBusSubscriber(modid = "practical_enchantments", value = Dist.CLIENT)
public final class NeoConfigScreen {
    private NeoConfigScreen() {
    }

    /**
     * {@code value = CLIENT} restricts this subscriber to the physical client.
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Register the extension point on our own mod container, if it is present.
        ModList.get().getModContainerById("practical_enchantments")
                .ifPresent(container -> container.registerExtensionPoint(IConfigScreenFactory.class,
                        NeoConfigScreen::create));
    }

    /**
     * Builds the screen the "mods -> config" button opens. The container and parent are supplied by the loader.
     */
    private static Screen create(ModContainer container, Screen parent) {
        // The screen's entries come from the specs registered on this container and are labelled
        // by the translation keys set in NeoConfig.
        return new ConfigurationScreen(container, parent);
    }
}
