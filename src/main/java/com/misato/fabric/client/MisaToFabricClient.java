/*
 * Client start-up that chooses the tweak screen backend once, which the Mod Menu hook later
 * consults.
 */
package com.misato.fabric.client;

import com.misato.fabric.config.TweaksScreens;

import net.fabricmc.api.ClientModInitializer;

public final class MisaToFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        TweaksScreens.install();
    }
}
