/*
 * Checks that the doubled and incinerated marks on an entity are independent flags. Consuming a
 * mark returns true once and clears it; reading with isIncinerated leaves the mark in place.
 */
package com.misato.enchantment;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

class KillMarksTest {
    @Test
    void marksAreConsumedOnceAndKeptApart() {
        LivingEntity zombie = new LivingEntity();
        KillMarks.markDoubled(zombie);
        assertFalse(KillMarks.isIncinerated(zombie));
        // Consuming the wrong kind returns false and leaves the doubled mark untouched for the
        // next call.
        assertFalse(KillMarks.consumeIncinerated(zombie));
        assertTrue(KillMarks.consumeDoubled(zombie));
        assertFalse(KillMarks.consumeDoubled(zombie));

        KillMarks.markIncinerated(zombie);
        assertTrue(KillMarks.isIncinerated(zombie));
        // Repeated reads do not consume, unlike consumeIncinerated below.
        assertTrue(KillMarks.isIncinerated(zombie));
        assertFalse(KillMarks.consumeDoubled(zombie));
        assertTrue(KillMarks.consumeIncinerated(zombie));
        assertFalse(KillMarks.isIncinerated(zombie));
    }
}
