// Stand-in for Minecraft's Enchantment: its description and the items it supports.
package net.minecraft.world.item.enchantment;

import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class Enchantment {
    private final Component description;
    private final Set<Item> supportedItems;
    public Enchantment(Component description, Set<Item> supportedItems) {
        this.description = description;
        this.supportedItems = supportedItems;
    }
    public Component description() { return description; }
    public boolean canEnchant(ItemStack stack) { return supportedItems.contains(stack.getItem()); }
}
