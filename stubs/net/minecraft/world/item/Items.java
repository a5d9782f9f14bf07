// Stand-in for Minecraft's Items: the vanilla items the mod names.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item(64);
    public static final Item ARROW = new Item(64);
    public static final Item SPECTRAL_ARROW = new Item(64);
    public static final Item ENCHANTED_BOOK = new Item(1);
    public static final Item BOW = new BowItem();
    public static final Item CROSSBOW = new CrossbowItem();
    private Items() {}
}
