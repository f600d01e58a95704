// Stand-in for Minecraft's PackSelectionConfig: where a pack sits among the enabled ones.
package net.minecraft.server.packs;

import net.minecraft.server.packs.repository.Pack;

public record PackSelectionConfig(boolean required, Pack.Position defaultPosition, boolean fixedPosition) {
}
