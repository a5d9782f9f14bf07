// Stand-in for Minecraft's Entity: its UUID, on-ground flag and random source.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.util.RandomSource;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    /**
     * Starts true here; Minecraft entities start off the ground.
     */
    private boolean onGround = true;
    private RandomSource random = RandomSource.create();
    public UUID getUUID() { return uuid; }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public RandomSource getRandom() { return random; }
    public void setRandom(RandomSource random) { this.random = random; }
}
