// Stand-in for Minecraft's LivingEntity: health, the main-hand item and effects.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

public class LivingEntity extends Entity {
    private static final float MAX_HEALTH = 20.0F;
    private float health = 10.0F;
    private ItemStack mainHand = ItemStack.EMPTY;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    public float getHealth() { return health; }
    /**
     * Heals at zero health too; Minecraft heals only above zero health.
     */
    public void heal(float amount) { health = Math.min(MAX_HEALTH, health + amount); }
    public ItemStack getMainHandItem() { return mainHand; }
    public void setMainHandItem(ItemStack stack) { mainHand = stack; }
    public boolean addEffect(MobEffectInstance effect) { effects.put(effect.effect(), effect); return true; }
    public MobEffectInstance getEffect(MobEffect effect) { return effects.get(effect); }
}
