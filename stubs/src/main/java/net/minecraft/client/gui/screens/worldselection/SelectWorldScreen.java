// Stand-in for Minecraft's SelectWorldScreen: the list of worlds, added before anything else.
package net.minecraft.client.gui.screens.worldselection;

import java.io.IOException;

import net.minecraft.client.gui.screens.Screen;

public class SelectWorldScreen extends Screen {
    private WorldSelectionList list;

    @Override
    protected void init() throws IOException {
        list = addRenderableWidget(new WorldSelectionList(minecraft, width, height - 112, 48, 36));
    }
}
