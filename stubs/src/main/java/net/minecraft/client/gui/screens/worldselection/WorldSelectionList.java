// Stand-in for Minecraft's WorldSelectionList: one row per world folder.
package net.minecraft.client.gui.screens.worldselection;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.world.level.storage.LevelSummary;

public class WorldSelectionList extends AbstractSelectionList<WorldSelectionList.Entry> {
    public WorldSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) throws IOException {
        super(width, height, y, itemHeight);
        // World summaries are loaded at once, in the constructor; Minecraft's list loads them in
        // the background and shows a loading row until they arrive.
        for (LevelSummary summary : minecraft.getLevelSource().loadLevelSummaries()) {
            addEntry(new WorldListEntry(summary));
        }
    }

    public abstract static class Entry extends AbstractSelectionList.Entry {
        public abstract LevelSummary getLevelSummary();
    }

    public static final class WorldListEntry extends Entry {
        private final LevelSummary summary;

        public WorldListEntry(LevelSummary summary) {
            this.summary = summary;
        }

        @Override
        public LevelSummary getLevelSummary() {
            return summary;
        }
    }
}
