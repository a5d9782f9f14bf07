// Stand-in for Minecraft's CrossbowItem.
package net.minecraft.world.item;

public class CrossbowItem extends ProjectileWeaponItem {}
