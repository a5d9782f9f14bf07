// Stand-in for Minecraft's Player: an inventory, and vanilla's search of it for ammo.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;

public class Player extends LivingEntity {
    private final List<ItemStack> inventory = new ArrayList<>();
    private boolean infiniteMaterials;
    public List<ItemStack> getInventory() { return inventory; }
    public boolean hasInfiniteMaterials() { return infiniteMaterials; }
    public void setInfiniteMaterials(boolean infiniteMaterials) { this.infiniteMaterials = infiniteMaterials; }
    /**
     * Minecraft checks held items before the inventory; this searches only the inventory list.
     */
    public ItemStack getProjectile(ItemStack weapon) {
        if (!(weapon.getItem() instanceof ProjectileWeaponItem projectileWeapon)) { return ItemStack.EMPTY; }
        Predicate<ItemStack> supported = projectileWeapon.getAllSupportedProjectiles();
        for (ItemStack stack : inventory) {
            if (supported.test(stack)) { return stack; }
        }
        return hasInfiniteMaterials() ? new ItemStack(Items.ARROW) : ItemStack.EMPTY;
    }
}
