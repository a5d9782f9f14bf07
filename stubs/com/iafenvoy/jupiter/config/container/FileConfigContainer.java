// Stand-in for Jupiter's FileConfigContainer: tabs of entries, saved to a JSON file.
package com.iafenvoy.jupiter.config.container;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.iafenvoy.jupiter.config.ConfigGroup;
import com.iafenvoy.jupiter.config.entry.BooleanEntry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public abstract class FileConfigContainer {
    protected final List<ConfigGroup> configTabs = new ArrayList<>();
    private final Path path;
    protected FileConfigContainer(Identifier id, Component title, String path) { this.path = Path.of(path); }
    public List<ConfigGroup> getConfigTabs() { return configTabs; }
    public ConfigGroup createTab(String id, Component title) {
        ConfigGroup group = new ConfigGroup(id);
        configTabs.add(group);
        return group;
    }
    public abstract void init();
    public abstract void load();
    public void save() {
        JsonObject root = new JsonObject();
        for (ConfigGroup group : configTabs) {
            JsonObject tab = new JsonObject();
            for (BooleanEntry entry : group.getEntries()) { tab.addProperty(entry.getKey(), entry.getValue()); }
            root.add(group.getId(), tab);
        }
        try {
            Files.writeString(path, new GsonBuilder().setPrettyPrinting().create().toJson(root), StandardCharsets.UTF_8);
        } catch (IOException exception) { throw new UncheckedIOException(exception); }
    }
}
