// Stand-in for Jupiter's ConfigManager: the list of registered config containers.
package com.iafenvoy.jupiter;

import java.util.ArrayList;
import java.util.List;

import com.iafenvoy.jupiter.config.container.FileConfigContainer;

public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private final List<FileConfigContainer> handlers = new ArrayList<>();
    public static ConfigManager getInstance() { return INSTANCE; }
    public void registerConfigHandler(FileConfigContainer handler) { handlers.add(handler); handler.load(); }
    public List<FileConfigContainer> getHandlers() { return handlers; }
}
