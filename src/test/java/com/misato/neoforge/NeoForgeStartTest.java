/*
 * Builds the NeoForge mod container once through Start.neoforge and shares it across three tests.
 * The first writes, reloads and deletes the common config file, checking after each step that the
 * values read through VanillaTweaks follow it. The second posts the client setup event and expects
 * a config screen factory on the container. The third posts a damage event on NeoForge's global
 * bus and expects an attacker with a life-steal sword to be healed.
 */
package com.misato.neoforge;

import static org.junit.jupiter.api.Assertions.*;

import com.huziyang520.merlinlib.api.MerlinApi;
import com.misato.MisaTo;
import com.misato.config.VanillaTweaks;
import com.misato.enchantment.LifeStealEnchantment;
import com.misato.neoforge.config.NeoConfig;

import example.Start;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NeoForgeStartTest {
    /**
     * Resolved against the working directory, so the edits below reach the config only if this is
     * the file the container's config reads.
     */
    private static final Path FILE = Path.of("config", "practical_enchantments-common.toml");
    private static ModContainer container;

    @BeforeAll
    static void construct() throws Exception {
        container = Start.neoforge();
    }

    @Test
    void configLoadsAndReloads() throws Exception {
        // Expected defaults, in the order live() reads them: crossbow false, no-arrow true,
        // spectral true.
        assertEquals(List.of(false, true, true), live());
        // The spec must hold exactly these three values, in this order, each keyed by the name
        // VanillaTweaks.nameKey gives.
        assertEquals(List.of("infinity_crossbow", "infinity_no_arrow", "infinity_spectral").stream()
                        .map(VanillaTweaks::nameKey).toList(),
                NeoConfig.SPEC.values().stream().map(ModConfigSpec.ConfigValue::getTranslationKey).toList());
        // The test assumes the first config on the container is the common one backed by FILE.
        ModConfig config = container.getConfigs().get(0);
        // Without this the write below fails when the config folder does not exist yet.
        Files.createDirectories(FILE.getParent());
        // infinity_no_arrow is left out, so it is expected to keep its default true after loading.
        Files.writeString(FILE, "[vanilla_tweaks]\ninfinity_crossbow = true\ninfinity_spectral = false\n");
        config.load(false);
        assertEquals(List.of(true, true, false), live());

        // This replace only works if the previous load wrote infinity_no_arrow = true back into
        // the file; otherwise nothing changes and the next assert fails.
        Files.writeString(FILE, Files.readString(FILE).replace("infinity_no_arrow = true", "infinity_no_arrow = false"));
        // Only no-arrow flips, giving true, false, false.
        config.load(true);
        assertEquals(List.of(true, false, false), live());

        Files.delete(FILE);
        // With the file gone, loading must restore the defaults and write a fresh file, which the
        // next asserts read back.
        config.load(false);
        assertEquals(List.of(false, true, true), live());
        // Indentation is stripped, so only the three key lines are compared, in order and at their
        // defaults.
        assertEquals(List.of("infinity_crossbow = false", "infinity_no_arrow = true", "infinity_spectral = true"),
                Files.readString(FILE).lines().map(String::strip).filter(line -> line.startsWith("infinity")).toList());
        // The fresh file must open with the section comment, the [vanilla_tweaks] header, then the
        // first key's tab-indented comment.
        assertTrue(Files.readString(FILE).startsWith("#原版附魔调整：无限在弩与光灵箭上的行为。\n[vanilla_tweaks]\n\t#无限是否"));
        assertEquals("practical_enchantments.configuration.vanilla_tweaks",
                NeoConfig.SPEC.getLevelTranslationKey(List.of("vanilla_tweaks")));
    }

    @Test
    void clientSetupRegistersTheConfigScreen() {
        // The screen factory is registered by a listener for this event; without it the lookup
        // below is empty and orElseThrow throws.
        container.getEventBus().post(new FMLClientSetupEvent());
        Screen parent = new Screen() {
        };
        // A factory that builds any screen other than ConfigurationScreen fails here with
        // ClassCastException.
        ConfigurationScreen screen = (ConfigurationScreen) container.getCustomExtension(IConfigScreenFactory.class)
                .orElseThrow().createScreen(container, parent);
        assertSame(container, screen.getContainer());
        assertSame(parent, screen.getParent());
    }

    @Test
    void lifeStealHealsAfterDamage() {
        RegistryAccess registries = new RegistryAccess();
        // Life steal has to be among the definitions submitted so far, or resolveEnchantment below
        // finds nothing.
        MerlinApi.enchantments().registerInto(registries);
        ServerPlayer attacker = new ServerPlayer();
        ItemStack sword = new ItemStack(new Item(1));
        sword.set(DataComponents.ENCHANTMENTS, new ItemEnchantments(
                Map.of(MisaTo.resolveEnchantment(registries, LifeStealEnchantment.ID), 2)));
        attacker.setMainHandItem(sword);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(new LivingEntity(), new DamageSource(attacker, attacker), 6, 6, 0));
        // Compared with a 1e-4 tolerance because health is a float.
        assertEquals(11.2F, attacker.getHealth(), 1e-4F);
    }

    /**
     * Every list asserted above follows this fixed order: crossbow, no-arrow, spectral.
     */
    private static List<Boolean> live() {
        return List.of(VanillaTweaks.infinityCrossbow(), VanillaTweaks.infinityNoArrow(),
                VanillaTweaks.infinitySpectral());
    }
}
