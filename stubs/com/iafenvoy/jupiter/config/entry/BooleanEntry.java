// Stand-in for Jupiter's BooleanEntry: a keyed value whose changes reach its callback.
package com.iafenvoy.jupiter.config.entry;

import net.minecraft.network.chat.Component;

public final class BooleanEntry {
    private final String key;
    private final Callback callback;
    private boolean value;
    private BooleanEntry(String key, boolean value, Callback callback) {
        this.key = key;
        this.value = value;
        this.callback = callback;
    }
    public static Builder builder(Component name, boolean value) { return new Builder(value); }
    public String getKey() { return key; }
    public boolean getValue() { return value; }
    public void setValue(boolean newValue) {
        boolean old = value;
        value = newValue;
        callback.onChange(newValue, old, false);
    }
    @FunctionalInterface
    public interface Callback {
        void onChange(boolean value, boolean oldValue, boolean reset);
    }
    public static final class Builder {
        private final boolean value;
        private String key;
        private Callback callback = (value, oldValue, reset) -> {
        };
        private Builder(boolean value) { this.value = value; }
        public Builder key(String key) { this.key = key; return this; }
        public Builder tooltip(Component tooltip) { return this; }
        public Builder callback(Callback callback) { this.callback = callback; return this; }
        public BooleanEntry build() { return new BooleanEntry(key, value, callback); }
    }
}
