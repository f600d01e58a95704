// Stand-in for Minecraft's Screen: its children, drawn in order. Fabric API's AFTER_INIT is fired
// here directly after init. It must not override getChildAt, which mixins target.
package net.minecraft.client.gui.screens;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;

public abstract class Screen implements ContainerEventHandler {
    private final List<GuiEventListener> children = new ArrayList<>();
    protected Minecraft minecraft;
    public int width;
    public int height;

    public final void init(Minecraft minecraft, int width, int height) throws IOException {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        children.clear();
        init();
        ScreenEvents.AFTER_INIT.invoker().afterInit(minecraft, this, width, height);
    }

    protected abstract void init() throws IOException;

    protected <T extends GuiEventListener> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    @Override
    public List<GuiEventListener> children() {
        return children;
    }

    /**
     * Draws only the children that are AbstractWidget instances; Minecraft's Screen draws its own
     * renderables list, which addRenderableWidget also fills.
     */
    public void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (GuiEventListener child : children) {
            if (child instanceof AbstractWidget widget) {
                widget.render(graphics, mouseX, mouseY, partialTick);
            }
        }
    }
}
