// Stand-in for Minecraft's ClientLevel: only the registries it was loaded with.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;

public class ClientLevel {
    private final RegistryAccess registryAccess;

    public ClientLevel(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
