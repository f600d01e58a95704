/*
 * Offers a server data pack read from a zip in the mod's config folder whenever the game asks this
 * source for packs. Nothing is offered when the mod is switched off in the config or the zip is
 * absent, and any failure while building the pack is logged instead of propagated.
 */
package com.mivalor.beyondheights;

import java.io.File;
import java.nio.file.Path;
import java.util.Optional;
import java.util.function.Consumer;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.FilePackResources;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.repository.RepositorySource;

public class BeyondHeightsRepositorySource implements RepositorySource {
    private static final String PACK_NAME = "BeyondHeights";

    @Override
    public void loadPacks(Consumer<Pack> consumer) {
        // Reads the flag as loadConfig left it; before any load it is still the field default of
        // true.
        if (!BeyondHeightsConfig.modEnabled) {
            return;
        }
        
        try {
            Path gameDir = FabricLoader.getInstance().getGameDir();
            Path beyondHeightsDir = gameDir.resolve("config").resolve("beyondheights");
            // This is the same directory that holds beyondheights.properties.
            File zipFile = beyondHeightsDir.resolve("BeyondHeights.zip").toFile();
            
            if (!zipFile.exists()) {
                BeyondHeights.LOGGER.info("Data pack not found, skipping: {}", zipFile.getAbsolutePath());
                return;
            }
            
            // The id becomes "beyondheights:beyondheights", since PACK_NAME lowercases to
            // "beyondheights".
            PackLocationInfo locationInfo = new PackLocationInfo(
                    "beyondheights:" + PACK_NAME.toLowerCase(),
                    Component.literal(PACK_NAME),
                    PackSource.create(desc -> Component.literal("BeyondHeights World Height Modifier"), true),
                    Optional.empty()
            );
            
            // Marks the pack as required and places it at the top of the pack order, with that
            // position fixed.
            PackSelectionConfig selectionConfig = new PackSelectionConfig(true, Pack.Position.TOP, true);
            
            Pack pack = Pack.readMetaAndCreate(
                    locationInfo,
                    new FilePackResources.FileResourcesSupplier(zipFile),
                    PackType.SERVER_DATA,
                    selectionConfig
            );
            
            // A null result is dropped without any log line, so an unusable zip only shows up as a
            // missing pack.
            if (pack != null) {
                consumer.accept(pack);
                BeyondHeights.LOGGER.info("Auto-loaded data pack: {}", zipFile.getAbsolutePath());
            }
        } catch (Exception e) {
            BeyondHeights.LOGGER.error("Failed to load data pack: {}", e.getMessage(), e);
        }
    }
}
