// Stand-in for Minecraft's Pack: a pack offered to a repository, with its place and its files.
package net.minecraft.server.packs.repository;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;

public class Pack {
    private final PackLocationInfo location;
    private final ResourcesSupplier resources;
    private final PackSelectionConfig selectionConfig;

    public Pack(PackLocationInfo location, ResourcesSupplier resources, PackSelectionConfig selectionConfig) {
        this.location = location;
        this.resources = resources;
        this.selectionConfig = selectionConfig;
    }

    /** Opens the pack to read its pack.mcmeta; a pack without a readable one is none (null). */
    public static Pack readMetaAndCreate(PackLocationInfo location, ResourcesSupplier resources, PackType type,
                                         PackSelectionConfig selectionConfig) {
        try (PackResources pack = resources.openPrimary(location); InputStream meta = pack.getResource("pack.mcmeta")) {
            // Only checks that a "pack" object exists; Minecraft also reads the pack format and
            // description.
            if (meta != null && JsonParser.parseReader(new InputStreamReader(meta, StandardCharsets.UTF_8)).getAsJsonObject().has("pack")) {
                return new Pack(location, resources, selectionConfig);
            }
            System.out.println("Missing metadata in pack " + location.id());
        } catch (IOException | RuntimeException e) {
            System.out.println("Failed to read pack " + location.id() + ": " + e);
        }
        return null;
    }

    public String getId() {
        return location.id();
    }

    public PackResources open() throws IOException {
        return resources.openPrimary(location);
    }

    public boolean isFixedTop() {
        return selectionConfig.fixedPosition() && selectionConfig.defaultPosition() == Position.TOP;
    }

    public enum Position {
        TOP,
        BOTTOM
    }

    public interface ResourcesSupplier {
        PackResources openPrimary(PackLocationInfo location) throws IOException;
    }
}
