/*
 * Fabric start-up for the common side. It runs the shared bootstrap, then loads, rewrites and
 * applies the tweak file. Last, it hooks the life-steal handler onto the after-damage event of
 * living entities.
 */
package com.misato.fabric;

import com.misato.MisaTo;
import com.misato.enchantment.LifeStealEnchantment;
import com.misato.fabric.config.FabricVanillaTweaks;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public final class MisaToFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        MisaTo.bootstrap();
        FabricVanillaTweaks.load();
        ServerLivingEntityEvents.AFTER_DAMAGE.register(LifeStealEnchantment::onAfterDamage);
    }
}
