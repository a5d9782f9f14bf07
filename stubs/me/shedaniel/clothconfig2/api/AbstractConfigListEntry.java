// Stand-in for Cloth Config's AbstractConfigListEntry: one entry with its value, default and save consumer.
package me.shedaniel.clothconfig2.api;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public abstract class AbstractConfigListEntry<T> {
    private final Component fieldName;
    private final T defaultValue;
    private final Consumer<T> saveConsumer;
    private T value;
    protected AbstractConfigListEntry(Component fieldName, T value, T defaultValue, Consumer<T> saveConsumer) {
        this.fieldName = fieldName;
        this.value = value;
        this.defaultValue = defaultValue;
        this.saveConsumer = saveConsumer;
    }
    public Component getFieldName() { return fieldName; }
    public T getValue() { return value; }
    public void setValue(T value) { this.value = value; }
    public Optional<T> getDefaultValue() { return Optional.ofNullable(defaultValue); }
    public void save() { saveConsumer.accept(value); }
}
