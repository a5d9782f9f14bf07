// Stand-in for NeoForge's LivingDamageEvent: Post is fired after a living entity took damage.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

public abstract class LivingDamageEvent extends Event {
    private LivingDamageEvent() {}
    /**
     * NeoForge builds Post from a damage container and also fires a Pre phase; here Post only
     * holds fixed values.
     */
    public static class Post extends LivingDamageEvent {
        private final LivingEntity entity;
        private final DamageSource source;
        private final float originalDamage;
        private final float newDamage;
        private final float blockedDamage;
        public Post(LivingEntity entity, DamageSource source, float originalDamage, float newDamage,
                float blockedDamage) {
            this.entity = entity;
            this.source = source;
            this.originalDamage = originalDamage;
            this.newDamage = newDamage;
            this.blockedDamage = blockedDamage;
        }
        public LivingEntity getEntity() { return entity; }
        public DamageSource getSource() { return source; }
        public float getOriginalDamage() { return originalDamage; }
        public float getNewDamage() { return newDamage; }
        public float getBlockedDamage() { return blockedDamage; }
    }
}
