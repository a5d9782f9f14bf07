/*
 * Registers the life steal enchantment with MerlinLib and heals a living attacker after each
 * unblocked hit it lands. The heal scales with the enchantment's level on the attacker's main-hand
 * item. Both loaders route their after-damage event into onAfterDamage, which reads the level
 * through level() and skips the heal at level 0.
 */
package com.misato.enchantment;

import com.huziyang520.merlinlib.api.MerlinApi;
import com.huziyang520.merlinlib.content.Acquisition;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * 生命窃取（武器附魔）：命中后按实际伤害为攻击者回血，每级 10%。
 */
public final class LifeStealEnchantment {
    public static final String PATH = "life_steal";
    public static final String ID = "practical_enchantments:" + PATH;

    private static final Identifier KEY = Identifier.parse(ID);
    /**
     * Fraction of the damage dealt that each level restores; at level 3 a hit of 10 heals 3.
     */
    private static final float HEAL_PER_LEVEL = 0.1F;

    private LifeStealEnchantment() {
    }

    public static void registerContent() {
        // Must run before the registries are built, as bootstrap does; nothing here touches a live
        // world.
        MerlinApi.enchantments()
                .register(KEY)
                .maxLevel(3)
                .weight(2)
                .anvilCost(4)
                .slots("mainhand")
                .supportedItems("#minecraft:enchantable/weapon")
                .cost(10, 10, 40, 10)
                .acquisition(Acquisition.TREASURE_ONLY)
                .submit();
    }

    /**
     * Fabric's ServerLivingEntityEvents.AfterDamage shape; NeoForge calls it from LivingDamageEvent.Post.
     */
    public static void onAfterDamage(LivingEntity entity, DamageSource source, float baseDamageTaken,
            float damageTaken, boolean blocked) {
        // A blocked hit did not land, and only a living attacker holds a weapon.
        if (blocked || !(source.getEntity() instanceof LivingEntity attacker)) {
            return;
        }
        int level = level(attacker.getMainHandItem());
        if (level > 0) {
            // Uses the damage actually taken, not the base damage: level 2 and 6 damage heal 6 ×
            // 0.1 × 2 = 1.2.
            attacker.heal(damageTaken * HEAL_PER_LEVEL * level);
        }
    }

    /** Matches by registry key identifier, as InfinitySupport does; 0 when absent. */
    private static int level(ItemStack stack) {
        ItemEnchantments enchantments = stack.get(DataComponents.ENCHANTMENTS);
        if (enchantments == null) {
            return 0;
        }
        // A holder with no key (a direct holder) counts as no match; only the first matching
        // holder is read, so a stack yields one level.
        return enchantments.keySet().stream()
                .filter(holder -> holder.unwrapKey().map(key -> key.identifier().equals(KEY)).orElse(false))
                .findFirst()
                .map(enchantments::getLevel)
                .orElse(0);
    }
}
