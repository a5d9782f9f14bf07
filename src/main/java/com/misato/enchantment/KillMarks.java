/*
 * Keeps two short-lived per-entity flags, incinerated and doubled, as maps from UUID to expiry
 * time. Marking stores now plus five seconds, and consuming removes the entry and reports whether
 * it had not yet expired. isIncinerated checks without removing, so it can run before
 * consumeIncinerated.
 */
package com.misato.enchantment;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.LivingEntity;

/**
 * 服务器侧短期击杀标记，按实体 UUID 记录，超过有效期后视为无效。
 */
public final class KillMarks {
    private static final long LIFETIME_MILLIS = 5000L;
    private static final int MAX_ENTRIES = 512;

    private static final Map<UUID, Long> INCINERATED = new ConcurrentHashMap<>();
    private static final Map<UUID, Long> DOUBLED = new ConcurrentHashMap<>();

    private KillMarks() {
    }

    public static void markIncinerated(LivingEntity target) {
        mark(INCINERATED, target);
    }

    public static boolean consumeIncinerated(LivingEntity target) {
        return consume(INCINERATED, target);
    }

    public static boolean isIncinerated(LivingEntity target) {
        Long expiry = INCINERATED.get(target.getUUID());
        return expiry != null && expiry >= System.currentTimeMillis();
    }

    public static void markDoubled(LivingEntity target) {
        mark(DOUBLED, target);
    }

    public static boolean consumeDoubled(LivingEntity target) {
        return consume(DOUBLED, target);
    }

    private static void mark(Map<UUID, Long> marks, LivingEntity target) {
        // 条目过多时整体清空，防止未被消费的标记无限累积
        if (marks.size() > MAX_ENTRIES) {
            marks.clear();
        }
        marks.put(target.getUUID(), System.currentTimeMillis() + LIFETIME_MILLIS);
    }

    private static boolean consume(Map<UUID, Long> marks, LivingEntity target) {
        // Because the entry is removed first, a second consume for the same entity returns false
        // even within the lifetime.
        Long expiry = marks.remove(target.getUUID());
        // An expiry equal to the current millisecond still counts: a mark at 1000 expires at 6000
        // and is valid through 6000.
        return expiry != null && expiry >= System.currentTimeMillis();
    }
}
