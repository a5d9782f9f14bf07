/*
 * Reads the Infinity level from an item's stored enchantments, matching each entry by the
 * minecraft:infinity identifier rather than by a holder reference.
 */
package com.misato.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * 无限（原版 {@code minecraft:infinity}）附魔的统一检测工具。
 */
public final class InfinitySupport {
    private static final Identifier INFINITY = Identifier.withDefaultNamespace("infinity");

    private InfinitySupport() {
    }

    /** {@code stack} 上 {@code minecraft:infinity} 的等级；无则为 0。 */
    public static int level(ItemStack stack) {
        if (stack.isEmpty()) {
            return 0;
        }
        ItemEnchantments enchantments = stack.get(DataComponents.ENCHANTMENTS);
        // A stack with no enchantments component, or an empty one, gets level 0 just like an empty
        // stack.
        if (enchantments == null || enchantments.isEmpty()) {
            return 0;
        }
        for (Holder<Enchantment> holder : enchantments.keySet()) {
            // A holder without a registry key unwraps to empty and counts as no match, and the
            // first entry with the infinity identifier decides the level.
            if (holder.unwrapKey().map(key -> key.identifier().equals(INFINITY)).orElse(false)) {
                return enchantments.getLevel(holder);
            }
        }
        return 0;
    }
}
