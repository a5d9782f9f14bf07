/*
 * Gives Mod Menu a screen factory that opens whichever tweak screen the client chose at start-up,
 * or yields null when none was chosen.
 */
package com.misato.fabric.client;

import com.misato.fabric.config.TweaksScreens;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> TweaksScreens.available() ? TweaksScreens.create(parent) : null;
    }
}
