/*
 * Checks the woven Infinity behaviour against the three tweak switches. Whether Infinity may go on
 * a crossbow follows the crossbow switch. For a bow or crossbow carrying Infinity, the player's
 * projectile lookup hands out a new arrow when none is in the inventory, and a copy of a spectral
 * arrow stack rather than the stack itself. Each case sets the switches with VanillaTweaks.apply
 * before calling.
 */
package com.misato.mixin;

import static org.junit.jupiter.api.Assertions.*;

import com.misato.config.VanillaTweaks;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.junit.jupiter.api.Test;

/** Runs with the mixin agent, so Enchantment and Player are woven as the loaders weave them. */
class InfinityMixinsTest {
    /**
     * Resolved from a fresh registry access by the vanilla infinity key; the same holder is used
     * for every enchanted stack below.
     */
    private static final Holder<Enchantment> INFINITY = new RegistryAccess().lookupOrThrow(Registries.ENCHANTMENT)
            .getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace("infinity")));

    @Test
    void infinityOnCrossbowFollowsTheTweak() {
        ItemStack crossbow = new ItemStack(Items.CROSSBOW);
        VanillaTweaks.apply(false, true, true);
        assertFalse(INFINITY.value().canEnchant(crossbow));
        VanillaTweaks.apply(true, true, true);
        assertTrue(INFINITY.value().canEnchant(crossbow));
        assertTrue(INFINITY.value().canEnchant(new ItemStack(Items.BOW)));
        // Power lists only the bow, and the crossbow switch does not widen it, since that change
        // applies to Infinity alone.
        Enchantment power = new Enchantment(Component.translatable("enchantment.minecraft.power"), Set.of(Items.BOW));
        assertFalse(power.canEnchant(crossbow));
    }

    @Test
    void infinityHandsOutAmmo() {
        Player player = new Player();
        ItemStack bow = withInfinity(Items.BOW);
        VanillaTweaks.apply(false, true, true);
        ItemStack arrow = player.getProjectile(bow);
        assertTrue(arrow.is(Items.ARROW));
        // Each call builds a new arrow, so nothing in the inventory is used up.
        assertNotSame(arrow, player.getProjectile(bow));
        VanillaTweaks.apply(false, false, true);
        // With the no-arrow switch off, an empty inventory yields no projectile.
        assertTrue(player.getProjectile(bow).isEmpty());

        ItemStack spectral = new ItemStack(Items.SPECTRAL_ARROW, 5);
        player.getInventory().add(spectral);
        VanillaTweaks.apply(false, true, true);
        ItemStack handed = player.getProjectile(bow);
        assertNotSame(spectral, handed);
        assertTrue(handed.is(Items.SPECTRAL_ARROW));
        // The spectral stack handed out is a copy with the same count of 5, so the inventory's own
        // stack is not drawn down.
        assertEquals(5, handed.getCount());
        // Infinite materials and a bow without Infinity are left to vanilla, which hands out the stack itself.
        player.setInfiniteMaterials(true);
        assertSame(spectral, player.getProjectile(bow));
        player.setInfiniteMaterials(false);
        assertSame(spectral, player.getProjectile(new ItemStack(Items.BOW)));
        VanillaTweaks.apply(false, true, false);
        // With the spectral switch off, vanilla finds the inventory stack and returns it.
        assertSame(spectral, player.getProjectile(bow));

        player.getInventory().clear();
        ItemStack crossbow = withInfinity(Items.CROSSBOW);
        // A crossbow with Infinity gets no arrow until the crossbow switch is on.
        assertTrue(player.getProjectile(crossbow).isEmpty());
        VanillaTweaks.apply(true, true, true);
        assertTrue(player.getProjectile(crossbow).is(Items.ARROW));
    }

    private static ItemStack withInfinity(Item weapon) {
        ItemStack stack = new ItemStack(weapon);
        stack.set(DataComponents.ENCHANTMENTS, new ItemEnchantments(Map.of(INFINITY, 1)));
        return stack;
    }
}
