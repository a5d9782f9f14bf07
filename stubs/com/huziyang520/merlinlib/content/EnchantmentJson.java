// Stand-in for MerlinLib's EnchantmentJson: references written into an enchantment definition.
package com.huziyang520.merlinlib.content;

public final class EnchantmentJson {
    private EnchantmentJson() {}
    public static String tag(String id) { return id.startsWith("#") ? id : "#" + id; }
}
