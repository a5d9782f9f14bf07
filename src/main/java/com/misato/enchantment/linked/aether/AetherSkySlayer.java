/*
 * Defines the Aether-linked sky slayer bow enchantment, up to level 5, registered as a treasure
 * enchantment and injected as books into three Aether dungeon chest tables under the active
 * namespace. registerCallbacks binds one damage-modifying handler, which boosts projectile hits on
 * airborne targets and adds slowness from level 2.
 */
package com.misato.enchantment.linked.aether;

import com.huziyang520.merlinlib.api.LootInjectionBuilder;
import com.huziyang520.merlinlib.api.MerlinApi;
import com.huziyang520.merlinlib.content.Acquisition;
import com.huziyang520.merlinlib.event.BuiltInEvents;
import com.huziyang520.merlinlib.event.EnchantmentContext;
import com.huziyang520.merlinlib.event.EnchantmentEventRegistrar;
import com.misato.MisaTo;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * 天杀（联动 · 天境）—— 弓：
 *
 * <ul><li>投射物命中不在地面上的目标时伤害 +(1+等级)；</li>
 * <li>等级 2 及以上再给目标上 5 秒缓慢，强度随等级提升。</li></ul>
 */
public final class AetherSkySlayer {
    public static final String PATH = "aether_sky_slayer";
    public static final String ID = "practical_enchantments:aether_sky_slayer";

    /** 注入附魔书的天境地牢宝箱战利品表。 */
    private static final String[] LOOT_PATHS = {
            "chests/dungeon", "chests/bronze_dungeon", "chests/silver_dungeon"};

    private AetherSkySlayer() {
    }

    public static void registerContent(String namespace) {
        MerlinApi.enchantments()
                .register(Identifier.fromNamespaceAndPath("practical_enchantments", PATH))
                .maxLevel(5).weight(2).anvilCost(8)
                .slots("mainhand")
                .supportedItems("#minecraft:enchantable/bow")
                .cost(10, 8, 40, 10)
                .acquisition(Acquisition.TREASURE_ONLY)
                .submit();
        for (String path : LOOT_PATHS) {
            MerlinApi.loot().register(LootInjectionBuilder.create()
                    .toTables(namespace + ":" + path)
                    .asBook().withEnchantments(ID)
                    .chance(0.12F).weight(1).quality(2).allowModdedTables());
        }
    }

    public static void registerCallbacks(EnchantmentEventRegistrar registrar, HolderLookup.Provider registries) {
        Holder<Enchantment> holder = MisaTo.resolveEnchantment(registries, ID);
        registrar.register(holder, BuiltInEvents.MODIFY_DAMAGE, AetherSkySlayer::onDamage);
    }

    private static void onDamage(BuiltInEvents.ModifyDamageEvent event, EnchantmentContext ctx) {
        // Only the direct entity of the damage source counts, so the hit must come from a
        // projectile such as an arrow, not a melee swing.
        if (!(event.source().getDirectEntity() instanceof Projectile)) {
            return;
        }
        LivingEntity target = event.target();
        // Targets standing on the ground are unaffected; only airborne ones, such as flying or
        // jumping mobs, get the bonus.
        if (target.onGround()) {
            return;
        }
        // Flat bonus of one plus the level, e.g. level 3 adds 4.0 damage.
        event.damage().add(1.0F + ctx.level());
        if (ctx.level() >= 2) {
            target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 100, ctx.level() - 2));
        }
    }
}
