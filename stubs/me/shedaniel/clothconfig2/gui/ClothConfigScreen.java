// Stand-in for Cloth Config's built screen: saving runs every entry's save consumer, then the saving runnable.
package me.shedaniel.clothconfig2.gui;

import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.client.gui.screens.Screen;

public final class ClothConfigScreen extends Screen {
    private final List<AbstractConfigListEntry<?>> entries;
    private final Runnable savingRunnable;
    public ClothConfigScreen(List<AbstractConfigListEntry<?>> entries, Runnable savingRunnable) {
        this.entries = entries;
        this.savingRunnable = savingRunnable;
    }
    public List<AbstractConfigListEntry<?>> getEntries() { return entries; }
    public void saveAll() { entries.forEach(AbstractConfigListEntry::save); savingRunnable.run(); }
}
