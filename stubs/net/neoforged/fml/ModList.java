// Stand-in for FML's ModList: the loaded mods' containers.
package net.neoforged.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> containers = new HashMap<>();
    public static ModList get() { return INSTANCE; }
    public Optional<ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(containers.get(modId));
    }
    /**
     * Entries come only from this add; NeoForge's loader fills its list with every loaded mod.
     */
    void add(ModContainer container) { containers.put(container.getModId(), container); }
}
