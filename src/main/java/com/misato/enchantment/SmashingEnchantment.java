/*
 * Holds the registry ID string of the smashing enchantment; never instantiated.
 */
package com.misato.enchantment;

/**
 * 粉碎（工具附魔）的 ID 常量。
 */
public final class SmashingEnchantment {

    public static final String ID = "practical_enchantments:smashing";

    private SmashingEnchantment() {
    }

}
