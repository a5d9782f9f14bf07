/*
 * Registers a five-level, treasure-only sharp-weapon enchantment and adds it as a book to four
 * Twilight Forest chest loot tables. Once registries exist, registerCallbacks looks up the
 * enchantment holder by the same ID and attaches a damage-modifying callback. That callback adds
 * level-scaled damage only while the server level's clock falls inside the night window, and
 * leaves damage unchanged otherwise.
 */
package com.misato.enchantment.linked.twilightforest;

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
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Twilight Forest 暮色追猎（tf_night_slayer）：在夜晚（时间 13000~23000）造成额外伤害，
 * 1 级 +2，之后每级再 +1.5。
 */
public final class TfNightSlayer {
    public static final String PATH = "tf_night_slayer";
    /**
     * The string form of the identifier built from PATH in registerContent, used both for the loot
     * book and for the holder lookup, so the two must stay in step.
     */
    public static final String ID = "practical_enchantments:" + PATH;

    private static final long NIGHT_START = 13000L;
    private static final long NIGHT_END = 23000L;
    /**
     * Used to reduce the ever-growing clock value to a position within one day before comparing it
     * against the night bounds.
     */
    private static final long DAY_LENGTH = 24000L;

    // Hollow Hill / Labyrinth / Dark Tower / Aurora Palace
    private static final String[] LOOT_TABLES = {
            "twilightforest:chests/hollow_hill",
            "twilightforest:chests/labyrinth",
            "twilightforest:chests/dark_tower",
            "twilightforest:chests/aurora_palace",
    };

    private TfNightSlayer() {
    }

    public static void registerContent() {
        MerlinApi.enchantments()
                .register(Identifier.fromNamespaceAndPath("practical_enchantments", PATH))
                .maxLevel(5)
                .weight(2)
                .anvilCost(8)
                .slots("mainhand")
                .supportedItems("#minecraft:enchantable/sharp_weapon")
                .cost(10, 8, 40, 10)
                .acquisition(Acquisition.TREASURE_ONLY)
                .submit();

        // Each table gets its own injection, so the 0.12 chance is rolled separately per chest
        // type.
        for (String table : LOOT_TABLES) {
            MerlinApi.loot().register(LootInjectionBuilder.create()
                    .toTables(table)
                    .asBook()
                    .withEnchantments(ID)
                    .chance(0.12f)
                    .weight(1)
                    .quality(2)
                    .allowModdedTables());
        }
    }

    public static void registerCallbacks(EnchantmentEventRegistrar registrar, HolderLookup.Provider registries) {
        Holder<Enchantment> holder = MisaTo.resolveEnchantment(registries, ID);
        registrar.register(holder, BuiltInEvents.MODIFY_DAMAGE, TfNightSlayer::onDamage);
    }

    private static void onDamage(BuiltInEvents.ModifyDamageEvent event, EnchantmentContext ctx) {
        if (!isNight(event.level())) {
            return;
        }
        // Level 1 adds 2.0, level 3 adds 2.0 + 1.5 * 2 = 5.0, and the maximum level 5 adds 8.0.
        event.damage().add(2.0f + 1.5f * (ctx.level() - 1));
    }

    private static boolean isNight(ServerLevel level) {
        // For example, a clock of 37000 reduces to 13000, which counts as night because both
        // bounds are inclusive; 47000 reduces to 23000, also night, while 23001 is day.
        long time = level.getDefaultClockTime() % DAY_LENGTH;
        return time >= NIGHT_START && time <= NIGHT_END;
    }
}
