// Stand-in for Minecraft's PackResources: an opened pack's files by path.
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;

public interface PackResources extends AutoCloseable {
    /** The file at that path within the pack, or null when the pack has none. */
    InputStream getResource(String path) throws IOException;

    @Override
    default void close() throws IOException {
    }
}
