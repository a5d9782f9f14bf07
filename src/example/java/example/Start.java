package example;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.misato.config.VanillaTweaks;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * The example that does a loader's part and no more, with the mixin agent in place: {@code fabric} runs
 * the entrypoints that fabric.mod.json names, {@code neoforge} constructs the {@code @Mod} class.
 */
public final class Start {
    private Start() {
    }

    public static void main(String[] args) throws Exception {
        Screen parent = new Screen() {
        };
        Screen screen;
        if (args[0].equals("neoforge")) {
            ModContainer container = neoforge();
            for (ModConfig config : container.getConfigs()) {
                config.load(false);
                System.out.println("NeoForge: loaded " + config.getFullPath().toAbsolutePath());
            }
            container.getEventBus().post(new FMLClientSetupEvent());
            screen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, parent);
        } else {
            screen = fabric(Start.class.getClassLoader(), parent);
        }
        System.out.printf("tweaks applied: infinity_crossbow=%s infinity_no_arrow=%s infinity_spectral=%s%n",
                VanillaTweaks.infinityCrossbow(), VanillaTweaks.infinityNoArrow(), VanillaTweaks.infinitySpectral());
        System.out.println("config screen opened: " + (screen == null ? "none" : screen.getClass().getName()));
    }

    /**
     * Fabric's part: creates the entrypoints in the given class loader, runs main then client, and
     * returns the screen that Mod Menu gets from the modmenu entrypoint.
     */
    public static Screen fabric(ClassLoader loader, Screen parent) throws Exception {
        JsonObject entrypoints = new JsonParser().parse(new InputStreamReader(
                loader.getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject()
                .getAsJsonObject("entrypoints");
        Screen screen = null;
        for (String kind : new String[]{"main", "client", "modmenu"}) {
            for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
                System.out.println("Fabric: " + kind + " entrypoint " + name.getAsString());
                Object entrypoint = Class.forName(name.getAsString(), true, loader).getConstructor().newInstance();
                if (entrypoint instanceof ModInitializer main) {
                    main.onInitialize();
                } else if (entrypoint instanceof ClientModInitializer client) {
                    client.onInitializeClient();
                } else {
                    screen = ((ModMenuApi) entrypoint).getModConfigScreenFactory().create(parent);
                }
            }
        }
        return screen;
    }

    /**
     * NeoForge's part up to the config loading step: a mod bus and container, the {@code @Mod}
     * constructor, and the {@code @EventBusSubscriber} client class registered on the mod bus.
     */
    public static ModContainer neoforge() throws Exception {
        Class<?> modClass = Class.forName("com.misato.neoforge.MisaToNeoForge");
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modClass.getAnnotation(Mod.class).value(), modBus);
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        modBus.register(Class.forName("com.misato.neoforge.client.NeoConfigScreen"));
        System.out.println("NeoForge: constructed " + modClass.getName());
        return container;
    }
}
