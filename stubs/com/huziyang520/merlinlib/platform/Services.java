// Stand-in for MerlinLib's platform services: which mods are loaded, as a run declares them in the system property "mods".
package com.huziyang520.merlinlib.platform;

import java.util.List;

public final class Services {
    public static final Platform PLATFORM = new Platform();
    private Services() {}
    public static final class Platform {
        public boolean isModLoaded(String modId) {
            return List.of(System.getProperty("mods", "").split(",")).contains(modId);
        }
    }
}
