// Stand-in for MerlinLib's EnchantmentContext: the level of the enchantment a handler runs for.
package com.huziyang520.merlinlib.event;

public record EnchantmentContext(int level) {}
