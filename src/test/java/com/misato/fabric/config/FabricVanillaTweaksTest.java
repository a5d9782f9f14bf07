/*
 * Checks FabricVanillaTweaks.load on the properties file: values are read into VanillaTweaks,
 * missing keys are filled with defaults, and the file is rewritten in normal form under a header.
 */
package com.misato.fabric.config;

import static org.junit.jupiter.api.Assertions.*;

import com.misato.config.VanillaTweaks;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FabricVanillaTweaksTest {
    private static final Path FILE = Path.of("config", "practical_enchantments", "vanilla_tweaks.properties");

    @BeforeEach
    void removeFile() throws Exception {
        Files.deleteIfExists(FILE);
    }

    @Test
    void loadFillsMissingKeysAndTakesOnlyTrue() throws Exception {
        Files.createDirectories(FILE.getParent());
        // TRUE in capitals counts as true, yes counts as false, and no-arrow is absent.
        Files.writeString(FILE, "infinity_crossbow=TRUE\ninfinity_spectral=yes\n");
        FabricVanillaTweaks.load();
        // Crossbow true from TRUE, no-arrow true from its default, spectral false because only
        // true is taken.
        assertEquals(List.of(true, true, false), live());
        String text = Files.readString(FILE);
        assertEquals(List.of("infinity_crossbow=true", "infinity_no_arrow=true", "infinity_spectral=false"),
                text.lines().filter(line -> line.startsWith("infinity")).toList());
        // The rewritten file starts with the header comment line.
        assertEquals("# Practical Enchantments —— 原版附魔调整", text.lines().findFirst().orElseThrow());
    }

    @Test
    void loadWithoutFileWritesDefaults() throws Exception {
        // With no file, defaults apply (crossbow false, the two others true) and are written out.
        FabricVanillaTweaks.load();
        assertEquals(List.of(false, true, true), live());
        assertEquals(List.of("infinity_crossbow=false", "infinity_no_arrow=true", "infinity_spectral=true"),
                Files.readString(FILE).lines().filter(line -> line.startsWith("infinity")).toList());
    }

    private static List<Boolean> live() {
        return List.of(VanillaTweaks.infinityCrossbow(), VanillaTweaks.infinityNoArrow(),
                VanillaTweaks.infinitySpectral());
    }
}
