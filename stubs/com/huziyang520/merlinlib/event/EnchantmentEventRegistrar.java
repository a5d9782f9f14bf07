// Stand-in for MerlinLib's EnchantmentEventRegistrar: handlers by enchantment, and the host's posting of an event.
package com.huziyang520.merlinlib.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class EnchantmentEventRegistrar {
    private final List<Handler<?>> handlers = new ArrayList<>();
    public <E> void register(Holder<Enchantment> enchantment, BuiltInEvents.EventType<E> type,
            BiConsumer<E, EnchantmentContext> handler) {
        handlers.add(new Handler<>(enchantment, type, handler));
    }
    // Host step: the event as the game posts it, with the item involved (weapon, tool or bow).
    @SuppressWarnings("unchecked")
    public <E> void post(BuiltInEvents.EventType<E> type, E event, ItemStack item) {
        ItemEnchantments enchantments = item.get(DataComponents.ENCHANTMENTS);
        for (Handler<?> handler : handlers) {
            int level = enchantments == null ? 0 : enchantments.getLevel(handler.enchantment());
            if (handler.type() == type && level > 0) {
                ((Handler<E>) handler).action().accept(event, new EnchantmentContext(level));
            }
        }
    }
    private record Handler<E>(Holder<Enchantment> enchantment, BuiltInEvents.EventType<E> type,
            BiConsumer<E, EnchantmentContext> action) {
    }
}
