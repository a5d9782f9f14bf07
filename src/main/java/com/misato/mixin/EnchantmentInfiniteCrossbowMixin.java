package com.misato.mixin;

import com.misato.config.VanillaTweaks;

import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Opens the crossbow to the {@code infinity} enchantment when the "Infinity on Crossbow"
 * tweak is enabled.
 *
 * <p>Infinity is recognised by its description translation key. This rule only ever flips the
 * result to true; every other case falls through to vanilla.
 */
@Mixin(Enchantment.class)
public abstract class EnchantmentInfiniteCrossbowMixin {
    private static final String INFINITY_KEY = "enchantment.minecraft.infinity";

    /**
     * The hook runs at HEAD and only ever sets true. Any early return leaves vanilla's check
     * untouched. With require = 1, loading fails if the target is missing.
     */
    @Inject(method = "canEnchant", at = @At("HEAD"),
            cancellable = true, require = 1)
    private void misato$allowInfinityOnCrossbow(ItemStack stack,
            CallbackInfoReturnable<Boolean> cir) {
        if (!VanillaTweaks.infinityCrossbow()) return;
        if (!(stack.getItem() instanceof CrossbowItem)) return;
        // Going through Object is the usual way a mixin reaches its target instance.
        Enchantment self = (Enchantment) (Object) this;
        // Only a translatable description with exactly this key matches, so any other description
        // keeps vanilla's answer.
        if (self.description().getContents() instanceof TranslatableContents contents
                && INFINITY_KEY.equals(contents.getKey())) {
            cir.setReturnValue(true);
        }
    }
}
