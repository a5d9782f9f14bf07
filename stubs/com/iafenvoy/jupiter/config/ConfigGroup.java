// Stand-in for Jupiter's ConfigGroup: one tab of entries.
package com.iafenvoy.jupiter.config;

import java.util.ArrayList;
import java.util.List;

import com.iafenvoy.jupiter.config.entry.BooleanEntry;

public final class ConfigGroup {
    private final String id;
    private final List<BooleanEntry> entries = new ArrayList<>();
    public ConfigGroup(String id) { this.id = id; }
    public String getId() { return id; }
    public List<BooleanEntry> getEntries() { return entries; }
    public ConfigGroup addEntry(BooleanEntry entry) { entries.add(entry); return this; }
}
