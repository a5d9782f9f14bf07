// Stand-in for MerlinLib's BuiltInEvents: the events the mod handles and their types.
package com.huziyang520.merlinlib.event;

import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class BuiltInEvents {
    public static final EventType<PostKillEvent> POST_KILL = new EventType<>("post_kill");
    public static final EventType<ModifyBlockDropsEvent> MODIFY_BLOCK_DROPS = new EventType<>("modify_block_drops");
    public static final EventType<ModifyDamageEvent> MODIFY_DAMAGE = new EventType<>("modify_damage");
    private BuiltInEvents() {}
    public record EventType<E>(String name) {}
    public record PostKillEvent(LivingEntity victim) {}
    public record ModifyBlockDropsEvent(Player player, List<ItemStack> drops) {
        public void transformDrops(UnaryOperator<ItemStack> transform) { drops.replaceAll(transform); }
    }
    public record ModifyDamageEvent(ServerLevel level, DamageSource source, LivingEntity target, Damage damage) {}
    public static final class Damage {
        private float value;
        public Damage(float value) { this.value = value; }
        public float value() { return value; }
        public void add(float amount) { value += amount; }
    }
}
