// Stand-in for Minecraft's FilePackResources: a pack read from a zip file.
package net.minecraft.server.packs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.minecraft.server.packs.repository.Pack;

public class FilePackResources implements PackResources {
    private final ZipFile zipFile;

    private FilePackResources(File file) throws IOException {
        this.zipFile = new ZipFile(file);
    }

    @Override
    public InputStream getResource(String path) throws IOException {
        // Returns the stream itself, or null; Minecraft's version returns a supplier that opens
        // the stream later.
        ZipEntry entry = zipFile.getEntry(path);
        return entry == null ? null : zipFile.getInputStream(entry);
    }

    @Override
    public void close() throws IOException {
        zipFile.close();
    }

    public static class FileResourcesSupplier implements Pack.ResourcesSupplier {
        private final File content;

        public FileResourcesSupplier(File content) {
            this.content = content;
        }

        @Override
        public PackResources openPrimary(PackLocationInfo location) throws IOException {
            return new FilePackResources(content);
        }
    }
}
