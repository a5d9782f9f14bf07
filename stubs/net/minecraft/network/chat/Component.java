// Stand-in for Minecraft's Component: a text given by its contents.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    Object getContents();
    static Component translatable(String key) {
        TranslatableContents contents = new TranslatableContents(key);
        return () -> contents;
    }
}
