// Stand-in for Minecraft's AbstractSelectionList: as wide as the screen, rows of one height centred
// in it. Rows are laid out as they are added; nothing scrolls.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractSelectionList<E extends AbstractSelectionList.Entry> extends AbstractWidget {
    private static final int ROW_WIDTH = 220;
    private final List<E> children = new ArrayList<>();
    protected final int itemHeight;

    public AbstractSelectionList(int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.itemHeight = itemHeight;
    }

    public List<E> children() {
        return children;
    }

    protected void addEntry(E entry) {
        entry.top = getRowTop(children.size());
        entry.bottom = getRowBottom(children.size());
        children.add(entry);
    }

    protected int getRowTop(int index) {
        // Row tops ignore scrolling, unlike Minecraft, which subtracts the list's scroll amount.
        return y + 4 + index * itemHeight;
    }

    protected int getRowBottom(int index) {
        return getRowTop(index) + itemHeight;
    }

    public int getRowRight() {
        return x + width / 2 + ROW_WIDTH / 2;
    }

    /**
     * Draws nothing, not even the rows that Minecraft's list renders.
     */
    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
    }

    public abstract static class Entry {
        int top;
        int bottom;

        public int getContentYMiddle() {
            return (top + bottom) / 2;
        }
    }
}
