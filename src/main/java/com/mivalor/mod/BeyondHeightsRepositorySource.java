/*
 * Offers config/beyondheights/BeyondHeights.zip under the game directory as a pack whenever packs
 * are requested, provided the file exists. The zip is opened as a file system once and kept in a
 * static field. A factory then builds the pack's resources on the root of that file system each
 * time it is invoked. Any failure is logged, and no pack is handed to the consumer.
 */
package com.mivalor.mod;

import java.io.File;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.Optional;
import java.util.function.Consumer;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_3259;
import net.minecraft.class_3262;
import net.minecraft.class_3264;
import net.minecraft.class_3285;
import net.minecraft.class_3288;
import net.minecraft.class_5352;
import net.minecraft.class_9224;
import net.minecraft.class_9225;

public class BeyondHeightsRepositorySource implements class_3285 {
    private static final String PACK_NAME = "BeyondHeights";
    private static FileSystem zipFileSystem;

    @Override
    public void method_14453(Consumer<class_3288> onLoad) {
        try {

            Path gameDir = FabricLoader.getInstance().getGameDir();
            Path configDir = gameDir.resolve("config");
            Path beyondHeightsDir = configDir.resolve("beyondheights");

            File zipFile = beyondHeightsDir.resolve("BeyondHeights.zip").toFile();

            // A missing zip is not treated as an error. The method returns without calling onLoad,
            // so no pack is offered.
            if (!zipFile.exists()) {
                System.out.println("[BeyondHeights] Data pack not found, skipping: " + zipFile.getAbsolutePath());
                return;
            }

            // 创建资源包信息
            class_9224 locationInfo = new class_9224(
                    "beyondheights:" + PACK_NAME.toLowerCase(),
                    class_2561.method_43470(PACK_NAME),
                    class_5352.method_45281(
                            desc -> class_2561.method_43470("BeyondHeights World Height Modifier"),
                            true
                    ),
                    Optional.empty()
            );

            // 创建选择配置（启用即可）
            class_9225 selectionConfig = new class_9225(
                    true,
                    class_3288.class_3289.field_14280,
                    true
            );

            // 打开 ZIP 文件系统
            Path zipPath = zipFile.toPath();
            // fs must stay open after this method returns, because the factory below captures it
            // and builds each class_3259 on its root whenever called. It is opened once and shared
            // by every load, so rescans open no further file systems.
            if (zipFileSystem == null || !zipFileSystem.isOpen()) {
                // This throws if the file is not a readable zip. The exception reaches the catch
                // below, so no pack is added.
                zipFileSystem = FileSystems.newFileSystem(zipPath);
            }
            FileSystem fs = zipFileSystem;

            // 创建资源包对象
            class_3288 pack = class_3288.method_45275(
                    locationInfo,
                    new class_3288.class_7680() {
                        @Override
                        public class_3262 method_52424(class_9224 location) {
                            return new class_3259(location, fs.getPath("/"));
                        }

                        @Override
                        public class_3262 method_52425(class_9224 location, class_3288.class_7679 metadata) {
                            // The metadata is ignored here, so both factory routes produce the
                            // same pack rooted at "/" in the zip.
                            return method_52424(location);
                        }
                    },
                    class_3264.field_14190,
                    selectionConfig
            );

            // The pack is passed to onLoad only when creation returned a non-null pack. The
            // success message is printed only in that case.
            if (pack != null) {
                onLoad.accept(pack);
                System.out.println("[BeyondHeights] Auto-loaded data pack: " + zipFile.getAbsolutePath());
            }

        } catch (Exception e) {
            // Every exception ends in this catch and is printed with its stack trace. None is
            // rethrown to the caller.
            System.err.println("[BeyondHeights] Failed to load data pack: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
