// Stand-in for FML's ModConfig and its loading step: config/<modid>-<type>.toml read with night-config, written with defaults when absent.
package net.neoforged.fml.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class ModConfig {
    private final Type type;
    private final ModConfigSpec spec;
    private final ModContainer container;
    public ModConfig(Type type, ModConfigSpec spec, ModContainer container) {
        this.type = type;
        this.spec = spec;
        this.container = container;
    }
    public Path getFullPath() {
        return Path.of("config", container.getModId() + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
    }
    // Host step: reads the file, writes the defaults of missing values into it, then posts Loading, or Reloading.
    public void load(boolean reloading) throws IOException {
        Path path = getFullPath();
        Files.createDirectories(path.getParent());
        CommentedFileConfig config = CommentedFileConfig.builder(path).sync().build();
        config.load();
        // A value that is missing or of the wrong type is corrected to its default, and the file rewritten.
        boolean corrected = false;
        for (ModConfigSpec.ConfigValue<?> value : spec.values()) {
            if (!value.defaultValue().getClass().isInstance(config.get(value.path()))) {
                config.set(value.path(), value.defaultValue());
                config.setComment(value.path(), value.comment());
                List<String> level = value.path().subList(0, value.path().size() - 1);
                if (!level.isEmpty()) { config.setComment(level, spec.getLevelComment(level)); }
                corrected = true;
            }
        }
        if (corrected) { config.save(); }
        spec.acceptConfig(config);
        container.getEventBus().post(reloading ? new ModConfigEvent.Reloading(this) : new ModConfigEvent.Loading(this));
    }
    public enum Type {
        COMMON,
        CLIENT,
        SERVER,
        STARTUP
    }
}
