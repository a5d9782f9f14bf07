/*
 * Constructed by NeoForge with the mod bus and container. It runs the shared bootstrap, registers
 * the config spec, and copies config values into the shared tweaks on both load and reload. It
 * also adapts LivingDamageEvent.Post to the Fabric-shaped life steal handler.
 */
package com.misato.neoforge;

import com.misato.MisaTo;
import com.misato.enchantment.LifeStealEnchantment;
import com.misato.neoforge.config.NeoConfig;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

/**
 * NeoForge 入口：注册内容与配置，配置加载/重载时应用原版附魔调整，并挂上生命窃取。
 */
@Mod("practical_enchantments")
public final class MisaToNeoForge {
    public MisaToNeoForge(IEventBus modBus, ModContainer container) {
        MisaTo.bootstrap();
        container.registerConfig(NeoConfig.type(), NeoConfig.SPEC);
        // Loading and Reloading both apply, so the tweaks are set on first load and again after
        // every edit to the file.
        modBus.addListener(ModConfigEvent.Loading.class, event -> NeoConfig.apply());
        modBus.addListener(ModConfigEvent.Reloading.class, event -> NeoConfig.apply());
        // A shield's blocked damage counts as blocked, as on Fabric.
        NeoForge.EVENT_BUS.addListener(LivingDamageEvent.Post.class, event -> LifeStealEnchantment.onAfterDamage(
                event.getEntity(), event.getSource(), event.getOriginalDamage(), event.getNewDamage(),
                event.getBlockedDamage() > 0));
    }
}
