package com.misato;

import com.huziyang520.merlinlib.api.MerlinApi;
import com.misato.enchantment.LifeStealEnchantment;
import com.misato.enchantment.linked.LinkedEnchantments;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * 两个加载器共用的启动步骤与注册表工具。
 */
public final class MisaTo {
    private MisaTo() {
    }

    /**
     * 注册本 mod 的附魔与联动内容；联动的事件处理器等服务器注册表就绪后由 MerlinLib 回调注册。
     */
    public static void bootstrap() {
        LifeStealEnchantment.registerContent();
        LinkedEnchantments.registerContent();
        MerlinApi.events().onRegistriesReady(LinkedEnchantments::registerCallbacks);
    }

    /**
     * Throws (IllegalStateException) when the id is not in the registries; LinkedEnchantments logs
     * that and skips the group.
     */
    public static Holder<Enchantment> resolveEnchantment(HolderLookup.Provider registries, String id) {
        return registries.lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, Identifier.parse(id)));
    }
}
