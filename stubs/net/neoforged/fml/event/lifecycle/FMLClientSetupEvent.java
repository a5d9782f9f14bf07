// Stand-in for FML's FMLClientSetupEvent, posted on the mod bus during client setup.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {}
