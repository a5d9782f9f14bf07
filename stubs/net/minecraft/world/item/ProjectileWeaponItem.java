// Stand-in for Minecraft's ProjectileWeaponItem: a weapon that shoots arrows from the inventory.
package net.minecraft.world.item;

import java.util.function.Predicate;

public abstract class ProjectileWeaponItem extends Item {
    protected ProjectileWeaponItem() { super(1); }
    public Predicate<ItemStack> getAllSupportedProjectiles() {
        return stack -> stack.is(Items.ARROW) || stack.is(Items.SPECTRAL_ARROW);
    }
}
