// Stand-in for Minecraft's TranslatableContents: a text named by its translation key.
package net.minecraft.network.chat.contents;

public record TranslatableContents(String key) {
    public String getKey() { return key; }
}
