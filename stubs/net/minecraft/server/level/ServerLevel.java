// Stand-in for Minecraft's ServerLevel: only its clock.
package net.minecraft.server.level;

public final class ServerLevel {
    private final long clockTime;
    public ServerLevel(long clockTime) { this.clockTime = clockTime; }
    public long getDefaultClockTime() { return clockTime; }
}
