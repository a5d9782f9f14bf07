// Stand-in for NeoForge's ModConfigSpec: values with paths, defaults, comments and translation keys, read once loaded.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

public final class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String[]> levels;
    private UnmodifiableConfig config;
    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String[]> levels) {
        this.values = values;
        this.levels = levels;
        values.forEach(value -> value.spec = this);
    }
    public boolean isLoaded() { return config != null; }
    public List<ConfigValue<?>> values() { return values; }
    /**
     * An unpushed path throws NullPointerException here, unlike NeoForge, where it gives null.
     */
    public String getLevelComment(List<String> path) { return levels.get(path)[0]; }
    public String getLevelTranslationKey(List<String> path) { return levels.get(path)[1]; }
    public void acceptConfig(UnmodifiableConfig loaded) { config = loaded; }
    public static final class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String[]> levels = new HashMap<>();
        private String comment;
        private String translation;
        public Builder push(String name) {
            path.add(name);
            levels.put(List.copyOf(path), new String[]{comment, translation});
            comment = translation = null;
            return this;
        }
        public Builder pop() { path.remove(path.size() - 1); return this; }
        public Builder comment(String text) { comment = comment == null ? text : comment + "\n" + text; return this; }
        public Builder translation(String key) { translation = key; return this; }
        public <T> ConfigValue<T> define(String name, T defaultValue) {
            List<String> valuePath = new ArrayList<>(path);
            valuePath.add(name);
            ConfigValue<T> value = new ConfigValue<>(List.copyOf(valuePath), defaultValue, comment, translation);
            values.add(value);
            comment = null;
            translation = null;
            return value;
        }
        public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values), Map.copyOf(levels)); }
    }
    public static final class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final String translation;
        private ModConfigSpec spec;
        private ConfigValue(List<String> path, T defaultValue, String comment, String translation) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.translation = translation;
        }
        public List<String> path() { return path; }
        public T defaultValue() { return defaultValue; }
        public String comment() { return comment; }
        public String getTranslationKey() { return translation; }
        public T get() {
            if (!spec.isLoaded()) {
                throw new IllegalStateException("Cannot get config value before config is loaded");
            }
            return spec.config.get(path);
        }
    }
}
