// Stand-in for Cloth Config's BooleanToggleBuilder.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.network.chat.Component;

public final class BooleanToggleBuilder {
    private final Component fieldName;
    private final boolean value;
    private Boolean defaultValue;
    private Consumer<Boolean> saveConsumer = chosen -> {
    };
    public BooleanToggleBuilder(Component fieldName, boolean value) { this.fieldName = fieldName; this.value = value; }
    public BooleanToggleBuilder setDefaultValue(boolean defaultValue) { this.defaultValue = defaultValue; return this; }
    /**
     * Tooltips are dropped in this stub; Cloth Config shows them on the entry.
     */
    public BooleanToggleBuilder setTooltip(Component... tooltip) { return this; }
    public BooleanToggleBuilder setSaveConsumer(Consumer<Boolean> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }
    public AbstractConfigListEntry<Boolean> build() {
        return new AbstractConfigListEntry<>(fieldName, value, defaultValue, saveConsumer) {
        };
    }
}
