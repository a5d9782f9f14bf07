/*
 * Checks VanillaTweaks' translation key scheme, its per-key defaults, and that apply() writes the
 * values that value() reads back.
 */
package com.misato.config;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class VanillaTweaksTest {
    @Test
    void keysDefaultsAndUnknownKeys() {
        assertEquals("practical_enchantments.configuration.vanilla_tweaks.infinity_crossbow",
                VanillaTweaks.nameKey(VanillaTweaks.KEY_INFINITY_CROSSBOW));
        assertEquals("practical_enchantments.configuration.vanilla_tweaks.infinity_spectral.tooltip",
                VanillaTweaks.tooltipKey(VanillaTweaks.KEY_INFINITY_SPECTRAL));
        assertFalse(VanillaTweaks.defaultValue(VanillaTweaks.KEY_INFINITY_CROSSBOW));
        assertTrue(VanillaTweaks.defaultValue(VanillaTweaks.KEY_INFINITY_NO_ARROW));

        // apply() takes crossbow, no-arrow, spectral in that order, as the two reads that follow
        // show.
        VanillaTweaks.apply(true, false, true);
        assertTrue(VanillaTweaks.value(VanillaTweaks.KEY_INFINITY_CROSSBOW));
        assertFalse(VanillaTweaks.value(VanillaTweaks.KEY_INFINITY_NO_ARROW));

        // A key outside the three known ones throws, for both the live value and the default.
        assertThrows(IllegalArgumentException.class, () -> VanillaTweaks.value("infinity_trident"));
        assertThrows(IllegalArgumentException.class, () -> VanillaTweaks.defaultValue("infinity_trident"));
    }
}
