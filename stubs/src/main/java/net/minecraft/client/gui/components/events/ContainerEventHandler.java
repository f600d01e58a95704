// Stand-in for Minecraft's ContainerEventHandler: a click goes to the first child under the mouse.
package net.minecraft.client.gui.components.events;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.input.MouseButtonEvent;

public interface ContainerEventHandler extends GuiEventListener {
    List<? extends GuiEventListener> children();

    default Optional<GuiEventListener> getChildAt(double mouseX, double mouseY) {
        for (GuiEventListener child : children()) {
            if (child.isMouseOver(mouseX, mouseY)) {
                return Optional.of(child);
            }
        }
        return Optional.empty();
    }

    @Override
    default boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Tries only the first child under the mouse and sets no focus, unlike Minecraft.
        Optional<GuiEventListener> child = getChildAt(event.x(), event.y());
        return child.isPresent() && child.get().mouseClicked(event, doubleClick);
    }
}
