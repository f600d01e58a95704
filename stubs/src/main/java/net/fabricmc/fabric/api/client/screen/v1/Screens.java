// Stand-in for Fabric API's Screens: the screen's own list of children, to add widgets to.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.List;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;

public final class Screens {
    public static List<GuiEventListener> getWidgets(Screen screen) {
        return screen.children();
    }
}
