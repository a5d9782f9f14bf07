// Stand-in for Minecraft's ItemEnchantments: the enchantments on a stack with their levels.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;

public final class ItemEnchantments {
    private final Map<Holder<Enchantment>, Integer> levels;
    public ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) { this.levels = new LinkedHashMap<>(levels); }
    public Set<Holder<Enchantment>> keySet() { return levels.keySet(); }
    public int getLevel(Holder<Enchantment> enchantment) { return levels.getOrDefault(enchantment, 0); }
    public boolean isEmpty() { return levels.isEmpty(); }
}
