/*
 * Runs the Fabric entrypoints through Start.fabric and checks the whole path on that loader. The
 * config file is read at start-up, only life steal registers without linked mods, and the life
 * steal handler heals through Fabric's event. The Cloth or Jupiter screen, whichever library is
 * found, writes the properties file. Screen tests load the mod in a fresh class loader so its
 * static state starts from nothing, then read live values back from that loader's copy of
 * VanillaTweaks.
 */
package com.misato.fabric;

import static org.junit.jupiter.api.Assertions.*;

import com.huziyang520.merlinlib.api.MerlinApi;
import com.iafenvoy.jupiter.ConfigManager;
import com.iafenvoy.jupiter.config.container.FileConfigContainer;
import com.iafenvoy.jupiter.config.entry.BooleanEntry;
import com.iafenvoy.jupiter.render.screen.JupiterScreen;
import com.misato.MisaTo;
import com.misato.config.VanillaTweaks;
import com.misato.enchantment.LifeStealEnchantment;

import example.Start;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FabricStartTest {
    private static final Path TWEAKS = Path.of("config", "practical_enchantments", "vanilla_tweaks.properties");

    @BeforeEach
    void removeTweaks() throws Exception {
        // Each test starts without a properties file, so earlier saves do not leak into its
        // values.
        Files.deleteIfExists(TWEAKS);
    }

    @Test
    void mainAppliesTweaksAndLifeStealHeals() throws Exception {
        Files.createDirectories(TWEAKS.getParent());
        Files.writeString(TWEAKS, "infinity_crossbow=true\n");
        // The parent screen is null; only the entrypoints' side effects and the returned screen
        // matter here.
        Start.fabric(getClass().getClassLoader(), null);
        assertTrue(VanillaTweaks.infinityCrossbow());
        // No linked mod is loaded: life steal alone, and no loot.
        List<MerlinApi.Definition> submitted = MerlinApi.enchantments().submitted();
        // No linked mod is loaded, so only life steal is submitted.
        assertEquals(List.of(LifeStealEnchantment.ID), submitted.stream().map(d -> d.id.toString()).toList());
        assertEquals(3, submitted.get(0).values.get("maxLevel"));
        assertTrue(MerlinApi.loot().injections().isEmpty());

        RegistryAccess registries = new RegistryAccess();
        MerlinApi.enchantments().registerInto(registries);
        ServerPlayer attacker = new ServerPlayer();
        ItemStack sword = new ItemStack(new Item(1));
        sword.set(DataComponents.ENCHANTMENTS, new ItemEnchantments(
                Map.of(MisaTo.resolveEnchantment(registries, LifeStealEnchantment.ID), 2)));
        attacker.setMainHandItem(sword);
        DamageSource hit = new DamageSource(attacker, attacker);
        // The attacker starts at 10 health; a blocked hit heals nothing.
        ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(new LivingEntity(), hit, 6, 6, true);
        assertEquals(10.0F, attacker.getHealth());
        ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(new LivingEntity(), hit, 6, 6, false);
        // Level 2 on 6 damage heals 6 × 0.1 × 2 = 1.2, giving 11.2.
        assertEquals(11.2F, attacker.getHealth(), 1e-4F);
        // With an unenchanted main hand, level() returns 0 and health stays put.
        attacker.setMainHandItem(new ItemStack(new Item(1)));
        ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(new LivingEntity(), hit, 6, 6, false);
        assertEquals(11.2F, attacker.getHealth(), 1e-4F);
    }

    @Test
    void clothScreenSavesToTheFile() throws Exception {
        ClassLoader mod = freshMod();
        ClothConfigScreen screen = (ClothConfigScreen) Start.fabric(mod, null);
        // Entries follow the key order crossbow, no-arrow, spectral, so index 2 is spectral, which
        // defaults to true.
        AbstractConfigListEntry<?> spectral = screen.getEntries().get(2);
        assertEquals(VanillaTweaks.nameKey("infinity_spectral"),
                ((TranslatableContents) spectral.getFieldName().getContents()).getKey());
        assertEquals(true, spectral.getValue());
        ((AbstractConfigListEntry<Boolean>) spectral).setValue(false);
        // Saving writes all three keys, not only the one changed.
        screen.saveAll();
        assertEquals(List.of("infinity_crossbow=false", "infinity_no_arrow=true", "infinity_spectral=false"), saved());
        // The fresh loader's copy of VanillaTweaks took the saved value.
        assertEquals(false, live(mod, "infinitySpectral"));
    }

    @Test
    void jupiterScreenAppliesOnlyChanges() throws Exception {
        // Hiding Cloth Config leaves Jupiter as the only screen library found.
        ClassLoader mod = freshMod("me.shedaniel.");
        JupiterScreen screen = (JupiterScreen) Start.fabric(mod, null);
        List<FileConfigContainer> listed = ConfigManager.getInstance().getHandlers();
        // The tweaks container is the last handler registered with Jupiter's manager.
        assertEquals("com.misato.fabric.config.JupiterTweaksContainer", listed.get(listed.size() - 1).getClass().getName());
        FileConfigContainer container = screen.getContainer();
        // The properties file is changed behind the container's back, so saving with nothing
        // changed must leave it and the live value alone.
        Files.writeString(TWEAKS, "infinity_no_arrow=false\n");
        container.save();
        assertTrue(Files.readString(Path.of("config", "practical_enchantments", "vanilla_tweaks.jcfg"))
                .contains("\"infinity_crossbow\": false"));
        assertEquals("infinity_no_arrow=false\n", Files.readString(TWEAKS));
        assertEquals(true, live(mod, "infinityNoArrow"));

        BooleanEntry crossbow = container.getConfigTabs().get(0).getEntries().get(0);
        // Once a value changes, the save rewrites all three keys from the container, which puts
        // no-arrow back to true.
        crossbow.setValue(true);
        container.save();
        assertEquals(List.of("infinity_crossbow=true", "infinity_no_arrow=true", "infinity_spectral=true"), saved());
        assertEquals(true, live(mod, "infinityCrossbow"));
    }

    @Test
    void noScreenWithoutClothOrJupiter() throws Exception {
        // With both screen libraries hidden, the modmenu entrypoint returns no screen.
        assertNull(Start.fabric(freshMod("me.shedaniel.", "com.iafenvoy."), null));
    }

    private static List<String> saved() throws Exception {
        // Only key lines are kept, so the header comment does not affect the comparison.
        return Files.readString(TWEAKS).lines().filter(line -> line.startsWith("infinity")).toList();
    }

    private static Object live(ClassLoader mod, String getter) throws Exception {
        // Reads the static getter of the class copy inside the given loader, not the test's own
        // copy.
        return mod.loadClass(VanillaTweaks.class.getName()).getMethod(getter).invoke(null);
    }

    /** The mod, MerlinLib and Fabric API's events loaded afresh; the libraries named are hidden. */
    private static ClassLoader freshMod(String... hidden) throws Exception {
        String[] paths = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[paths.length];
        for (int i = 0; i < paths.length; i++) {
            urls[i] = Path.of(paths[i]).toUri().toURL();
        }
        // Mod, MerlinLib and Fabric API event classes are defined again from the class path here,
        // so their static state is separate from the test's. Everything else goes to the parent,
        // so shared types like ItemStack and the screen classes stay one class and casts work.
        return new URLClassLoader(urls, FabricStartTest.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                for (String prefix : hidden) {
                    // A hidden prefix looks like an absent library to any code probing for it.
                    if (name.startsWith(prefix)) {
                        throw new ClassNotFoundException(name);
                    }
                }
                if (!name.startsWith("com.misato.") && !name.startsWith("com.huziyang520.")
                        && !name.startsWith("net.fabricmc.fabric.")) {
                    return super.loadClass(name, resolve);
                }
                // The lock and findLoadedClass stop a class being defined twice, which the JVM
                // rejects.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    return loaded != null ? loaded : findClass(name);
                }
            }
        };
    }
}
