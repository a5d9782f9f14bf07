package com.misato.mixin;

import com.misato.config.VanillaTweaks;
import com.misato.enchantment.InfinitySupport;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adjusts the result of {@link Player#getProjectile(ItemStack)} for weapons with infinity: with no ammo
 * in the inventory a plain arrow is supplied, and a found spectral arrow is handed out as a copy so the
 * inventory stack is kept.
 */
@Mixin(Player.class)
public abstract class PlayerInfinityAmmoMixin {
    /**
     * Running at RETURN lets the vanilla search result be inspected and replaced.
     */
    @Inject(method = "getProjectile", at = @At("RETURN"), cancellable = true, require = 1)
    private void misato$infinityAmmo(ItemStack weapon, CallbackInfoReturnable<ItemStack> cir) {
        if (!(weapon.getItem() instanceof ProjectileWeaponItem projectileWeapon)) return;
        // A level of 0 or below means the weapon has no infinity, so vanilla's result stands.
        if (InfinitySupport.level(weapon) <= 0) return;
        // Crossbows only count when the crossbow tweak is on.
        if (projectileWeapon instanceof CrossbowItem && !VanillaTweaks.infinityCrossbow()) return;
        Player self = (Player) (Object) this;
        // Players with infinite materials are left entirely to vanilla.
        if (self.hasInfiniteMaterials()) return;

        ItemStack ammo = cir.getReturnValue();
        // Any ammo that was found ends handling here. Only spectral arrows are altered, and other
        // ammo is returned as found.
        if (!ammo.isEmpty()) {
            if (VanillaTweaks.infinitySpectral() && ammo.is(Items.SPECTRAL_ARROW)) {
                cir.setReturnValue(ammo.copy());
            }
            return;
        }
        if (VanillaTweaks.infinityNoArrow()) {
            // Each call without ammo hands out a fresh single arrow.
            cir.setReturnValue(new ItemStack(Items.ARROW));
        }
    }
}
