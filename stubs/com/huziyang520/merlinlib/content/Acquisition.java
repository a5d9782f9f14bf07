// Stand-in for MerlinLib's Acquisition: how an enchantment can be obtained.
package com.huziyang520.merlinlib.content;

public enum Acquisition {
    TREASURE_ONLY
}
