/*
 * Drives the linked enchantment groups through MerlinLib as if a server had started with Twilight
 * Forest and both Aether mods loaded. Shared setup bootstraps once and fires the registries-ready
 * callbacks into one registrar. Each test then posts built-in events to that registrar, with
 * stacks enchanted through MisaTo.resolveEnchantment, and checks the damage, drops, marks or loot
 * that come back. Tests needing a different registry, one lacking an enchantment or lacking the
 * shard item, build their own and fire the events again.
 */
package com.misato.enchantment.linked;

import static org.junit.jupiter.api.Assertions.*;

import com.huziyang520.merlinlib.api.LootInjectionBuilder;
import com.huziyang520.merlinlib.api.MerlinApi;
import com.huziyang520.merlinlib.event.BuiltInEvents;
import com.huziyang520.merlinlib.event.EnchantmentEventRegistrar;
import com.huziyang520.merlinlib.util.SmeltingLookup;
import com.misato.MisaTo;
import com.misato.enchantment.KillMarks;
import com.misato.enchantment.linked.aether.AetherGodwood;
import com.misato.enchantment.linked.aether.AetherSkySlayer;
import com.misato.enchantment.linked.twilightforest.TfNightSlayer;
import com.misato.enchantment.linked.twilightforest.TfQuench;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Twilight Forest and both Aether mods are loaded; the server has started. */
class LinkedEnchantmentsTest {
    private static final String LABYRINTH = "twilightforest:chests/labyrinth";
    /**
     * Stands in for the ambrosium shard item that Godwood drops and that Quench's smelting recipes
     * output.
     */
    private static final Item SHARD = new Item(64);
    /**
     * Built during class initialisation, so the shard item is in place before startServer runs.
     */
    private static final RegistryAccess REGISTRIES = withShard();
    private static EnchantmentEventRegistrar registrar;

    @BeforeAll
    static void startServer() {
        // Set before bootstrap, so registration sees the three mods as loaded.
        System.setProperty("mods", "twilightforest,aether,aether_ii");
        MisaTo.bootstrap();
        // Enchantments must be in the registries before fire, because the callbacks resolve each
        // id and skip a group that cannot be found.
        MerlinApi.enchantments().registerInto(REGISTRIES);
        registrar = MerlinApi.events().fire(REGISTRIES);
    }

    @Test
    void contentAndLootFollowTheLoadedMods() {
        // Submission order is life steal first, then the Twilight Forest group, then the Aether
        // group.
        assertEquals(List.of("life_steal", TfQuench.PATH, TfNightSlayer.PATH, AetherGodwood.PATH, AetherSkySlayer.PATH),
                MerlinApi.enchantments().submitted().stream().map(definition -> definition.id.path()).toList());
        List<LootInjectionBuilder> loot = MerlinApi.loot().injections();
        assertEquals(4, loot.stream().filter(injection -> injection.enchantments.contains(TfNightSlayer.ID)).count());
        assertEquals(Set.of("aether_ii:chests/dungeon", "aether_ii:chests/bronze_dungeon", "aether_ii:chests/silver_dungeon"),
                Set.copyOf(loot.stream().filter(injection -> injection.enchantments.contains(AetherGodwood.ID))
                        .flatMap(injection -> injection.tables.stream()).toList()));
        // A roll of 0.11 yields a book and 0.12 yields nothing, so this table's chance lies
        // between them; the book is the second stack rolled.
        ItemEnchantments book = MerlinApi.loot().roll(REGISTRIES, LABYRINTH, random(0.11F)).get(1)
                .get(DataComponents.STORED_ENCHANTMENTS);
        assertEquals(1, book.getLevel(MisaTo.resolveEnchantment(REGISTRIES, TfNightSlayer.ID)));
        assertTrue(MerlinApi.loot().roll(REGISTRIES, LABYRINTH, random(0.12F)).isEmpty());
    }

    @Test
    void aGroupMissingFromTheRegistriesIsSkippedAlone() {
        // Holds Night Slayer and Godwood but not Quench, so only the Twilight Forest group is
        // incomplete.
        RegistryAccess lacksQuench = withShard();
        for (String id : List.of(TfNightSlayer.ID, AetherGodwood.ID)) {
            lacksQuench.register(Registries.ENCHANTMENT, Identifier.parse(id), new Enchantment(Component.translatable(id), Set.of()));
        }
        assertThrows(IllegalStateException.class, () -> MisaTo.resolveEnchantment(lacksQuench, TfQuench.ID));
        EnchantmentEventRegistrar handlers = MerlinApi.events().fire(lacksQuench);
        LivingEntity zombie = new LivingEntity();
        handlers.post(BuiltInEvents.POST_KILL, new BuiltInEvents.PostKillEvent(zombie), enchanted(lacksQuench, AetherGodwood.ID, 1));
        assertTrue(KillMarks.consumeDoubled(zombie));
        // At clock 13000 Night Slayer would add damage, but its group was skipped with Quench,
        // while Godwood in the other group still marked the kill.
        assertEquals(0, damage(handlers, enchanted(lacksQuench, TfNightSlayer.ID, 1), 13000, zombie, zombie));
    }

    @Test
    void quenchSmeltsDropsUpToOneStack() {
        Item raw = new Item(64);
        Item ore = new Item(64);
        SmeltingLookup.addRecipe(raw, new ItemStack(SHARD));
        SmeltingLookup.addRecipe(ore, new ItemStack(SHARD, 2));
        ItemStack log = new ItemStack(new Item(64), 2);
        List<ItemStack> drops = new ArrayList<>(List.of(new ItemStack(raw, 3), new ItemStack(ore, 40), log));
        registrar.post(BuiltInEvents.MODIFY_BLOCK_DROPS, new BuiltInEvents.ModifyBlockDropsEvent(new ServerPlayer(), drops),
                enchanted(REGISTRIES, TfQuench.ID, 1));
        assertTrue(drops.get(0).is(SHARD));
        // 3 raw items give 3 shards; 40 ore at 2 shards each would give 80 but is capped at 64.
        assertEquals(List.of(3, 64), List.of(drops.get(0).getCount(), drops.get(1).getCount()));
        // A drop without a recipe is left as the very same stack instance.
        assertSame(log, drops.get(2));
    }

    @Test
    void nightSlayerAddsAtNightOnly() {
        ItemStack sword = enchanted(REGISTRIES, TfNightSlayer.ID, 3);
        LivingEntity zombie = new LivingEntity();
        // Level 3 adds 5 at 13000 and at 37000, one 24000-tick day later, and nothing at 12999 or
        // 23001, just outside the night window.
        assertEquals(List.of(5.0F, 5.0F, 0.0F, 0.0F), List.of(damage(registrar, sword, 13000, zombie, zombie),
                damage(registrar, sword, 37000, zombie, zombie), damage(registrar, sword, 12999, zombie, zombie),
                damage(registrar, sword, 23001, zombie, zombie)));
    }

    @Test
    void godwoodMarksMobsAndDropsShards() {
        ItemStack tool = enchanted(REGISTRIES, AetherGodwood.ID, 1);
        LivingEntity zombie = new LivingEntity();
        ServerPlayer player = new ServerPlayer();
        registrar.post(BuiltInEvents.POST_KILL, new BuiltInEvents.PostKillEvent(zombie), tool);
        registrar.post(BuiltInEvents.POST_KILL, new BuiltInEvents.PostKillEvent(player), tool);
        assertTrue(KillMarks.consumeDoubled(zombie));
        assertFalse(KillMarks.consumeDoubled(zombie));
        // Only the mob kill is marked; killing a player leaves no doubled mark.
        assertFalse(KillMarks.consumeDoubled(player));

        List<ItemStack> drops = new ArrayList<>();
        // Both rolls post to the same list; 0.24 drops a shard and 0.25 does not.
        for (float roll : new float[]{0.24F, 0.25F}) {
            player.setRandom(random(roll));
            registrar.post(BuiltInEvents.MODIFY_BLOCK_DROPS, new BuiltInEvents.ModifyBlockDropsEvent(player, drops), tool);
        }
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).is(SHARD));
        // The stub's nextInt returns its highest value, so 2 is the largest count Godwood hands
        // out.
        assertEquals(2, drops.get(0).getCount());
        // No shard item in the namespace: no extra drop.
        RegistryAccess noShard = new RegistryAccess();
        MerlinApi.enchantments().registerInto(noShard);
        // A roll of 0.0 would always pass, so the empty result comes from the missing shard item
        // alone.
        player.setRandom(random(0.0F));
        MerlinApi.events().fire(noShard).post(BuiltInEvents.MODIFY_BLOCK_DROPS,
                new BuiltInEvents.ModifyBlockDropsEvent(player, drops), enchanted(noShard, AetherGodwood.ID, 1));
        assertEquals(1, drops.size());
    }

    @Test
    void skySlayerHitsTargetsOffTheGroundWithProjectiles() {
        LivingEntity flying = new LivingEntity();
        flying.setOnGround(false);
        // Level 3 with a projectile against an airborne target adds 4 damage and applies Slowness
        // for 100 ticks at amplifier 1.
        assertEquals(4.0F, damage(registrar, enchanted(REGISTRIES, AetherSkySlayer.ID, 3), 0, new Projectile(), flying));
        assertEquals(new MobEffectInstance(MobEffects.SLOWNESS, 100, 1), flying.getEffect(MobEffects.SLOWNESS));
        LivingEntity other = new LivingEntity();
        other.setOnGround(false);
        // Level 1 adds 2 but applies no slowness.
        assertEquals(2.0F, damage(registrar, enchanted(REGISTRIES, AetherSkySlayer.ID, 1), 0, new Projectile(), other));
        assertNull(other.getEffect(MobEffects.SLOWNESS));
        ItemStack bow = enchanted(REGISTRIES, AetherSkySlayer.ID, 3);
        // A fresh entity counts as on the ground, so it takes no bonus.
        assertEquals(0, damage(registrar, bow, 0, new Projectile(), new LivingEntity()));
        // A non-projectile direct source gets no bonus even against an airborne target.
        assertEquals(0, damage(registrar, bow, 0, other, flying));
    }

    /**
     * Returns only the bonus the handlers add, since the damage holder starts at 0; the direct
     * entity is also the causing entity, and clock sets the level's time.
     */
    private static float damage(EnchantmentEventRegistrar handlers, ItemStack weapon, long clock, Entity direct,
            LivingEntity target) {
        BuiltInEvents.Damage added = new BuiltInEvents.Damage(0);
        handlers.post(BuiltInEvents.MODIFY_DAMAGE, new BuiltInEvents.ModifyDamageEvent(new ServerLevel(clock),
                new DamageSource(direct, direct), target, added), weapon);
        return added.value();
    }

    /**
     * Throws IllegalStateException when the id is not in the given registries.
     */
    private static ItemStack enchanted(HolderLookup.Provider registries, String id, int level) {
        ItemStack stack = new ItemStack(new Item(1));
        stack.set(DataComponents.ENCHANTMENTS, new ItemEnchantments(Map.of(MisaTo.resolveEnchantment(registries, id), level)));
        return stack;
    }

    private static RegistryAccess withShard() {
        RegistryAccess registries = new RegistryAccess();
        registries.register(Registries.ITEM, Identifier.parse("aether_ii:ambrosium_shard"), SHARD);
        return registries;
    }

    private static RandomSource random(float roll) {
        return new RandomSource() {
            @Override
            public float nextFloat() {
                return roll;
            }

            @Override
            public int nextInt(int bound) {
                return bound - 1;
            }
        };
    }
}
