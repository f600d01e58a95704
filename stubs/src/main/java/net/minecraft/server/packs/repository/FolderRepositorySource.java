// Stand-in for Minecraft's FolderRepositorySource: offers each zip in a world's datapacks folder.
package net.minecraft.server.packs.repository;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.FilePackResources;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;

public class FolderRepositorySource implements RepositorySource {
    private final Path folder;

    public FolderRepositorySource(Path folder) {
        this.folder = folder;
    }

    @Override
    public void loadPacks(Consumer<Pack> consumer) {
        try (Stream<Path> files = Files.list(folder)) {
            // Only zip files are offered here; Minecraft's source also takes unzipped pack
            // folders.
            files.filter(file -> file.toString().endsWith(".zip")).sorted().forEach(file -> {
                String name = file.getFileName().toString();
                Pack pack = Pack.readMetaAndCreate(
                        new PackLocationInfo("file/" + name, Component.literal(name), PackSource.create(title -> title, true), Optional.empty()),
                        new FilePackResources.FileResourcesSupplier(file.toFile()), PackType.SERVER_DATA,
                        new PackSelectionConfig(false, Pack.Position.TOP, false));
                if (pack != null) {
                    consumer.accept(pack);
                }
            });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
