// Stand-in for Jupiter's config screen: it shows one container.
package com.iafenvoy.jupiter.render.screen;

import com.iafenvoy.jupiter.config.container.FileConfigContainer;

import net.minecraft.client.gui.screens.Screen;

public final class JupiterScreen extends Screen {
    private final FileConfigContainer container;
    private JupiterScreen(FileConfigContainer container) { this.container = container; }
    public static JupiterScreen getConfigScreen(Screen parent, FileConfigContainer container, boolean client) {
        return new JupiterScreen(container);
    }
    public FileConfigContainer getContainer() { return container; }
}
