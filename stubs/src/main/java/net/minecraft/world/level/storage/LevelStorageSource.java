// Stand-in for Minecraft's LevelStorageSource: the world folders in saves/.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

public class LevelStorageSource {
    private final Path baseDir;

    public LevelStorageSource(Path baseDir) {
        this.baseDir = baseDir;
    }

    public Path getLevelPath(String levelId) {
        return baseDir.resolve(levelId);
    }

    public List<LevelSummary> loadLevelSummaries() throws IOException {
        if (!Files.isDirectory(baseDir)) {
            return List.of();
        }
        try (Stream<Path> folders = Files.list(baseDir)) {
            // Every folder counts as a world here; Minecraft skips folders without level data.
            return folders.filter(Files::isDirectory).map(folder -> new LevelSummary(folder.getFileName().toString()))
                    .sorted((a, b) -> a.getLevelId().compareTo(b.getLevelId())).toList();
        }
    }
}
