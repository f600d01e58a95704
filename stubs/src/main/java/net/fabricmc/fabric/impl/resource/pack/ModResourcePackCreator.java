// Stand-in for Fabric API's ModResourcePackCreator, the repository source of the mods' own packs.
// No mod here ships a data pack of its own, so it offers none; mixins add theirs at its RETURN.
package net.fabricmc.fabric.impl.resource.pack;

import java.util.function.Consumer;

import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.RepositorySource;

public class ModResourcePackCreator implements RepositorySource {
    @Override
    public void loadPacks(Consumer<Pack> consumer) {
    }
}
