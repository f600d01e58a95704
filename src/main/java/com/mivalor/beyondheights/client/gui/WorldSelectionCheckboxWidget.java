/*
 * Draws a checkbox icon to the right of each row in the world-selection list and lets a click add
 * or remove a data pack zip in that world's datapacks folder. A box counts as checked when the zip
 * exists there. checkedLevels caches this per level id and is rebuilt from disk whenever the
 * list's row count changes. Rendering also records which row's icon is under the cursor in
 * hoveredEntry, and both isMouseOver and onClick read that field, so hit-testing follows the last
 * frame drawn rather than the widget's own zero-size bounds.
 */
package com.mivalor.beyondheights.client.gui;

import com.mivalor.beyondheights.BeyondHeights;
import com.mivalor.beyondheights.client.mixin.AccessorWorldSelectionScreen;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.gui.screens.worldselection.WorldSelectionList;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.LevelSummary;

public class WorldSelectionCheckboxWidget extends AbstractWidget {
    private static final int ICON_SIZE = 16; // 复选框大小固定为16像素
    private static final String DATA_PACK_FILE = "BeyondHeights.zip"; // 数据包名称
    private static final Identifier CHECKED_TEXTURE = Identifier.fromNamespaceAndPath("beyondheights", "textures/gui/checkmark.png");
    private static final Identifier UNCHECKED_TEXTURE = Identifier.fromNamespaceAndPath("beyondheights", "textures/gui/unchecked.png");
    
    private final SelectWorldScreen parentScreen;
    /**
     * Holds the level ids whose world contains the zip. It changes only on a rescan or after a
     * copy or delete that succeeded.
     */
    private final Set<String> checkedLevels = new HashSet<>();
    /**
     * The row whose icon was under the cursor on the last render, or null. It is reset at the
     * start of every render.
     */
    private WorldSelectionList.Entry hoveredEntry;
    /**
     * -1 matches no real row count, so the first render always scans.
     */
    private int scannedChildCount = -1;
    
    public WorldSelectionCheckboxWidget(SelectWorldScreen screen) {
        // Zero position and size: clicks depend on isMouseOver below, not on these bounds.
        super(0, 0, 0, 0, Component.empty());
        this.parentScreen = screen;
    }

    /**
     * 扫描并更新世界列表中所有条目的复选框状态。
     * 遍历所有世界，检查其数据包文件是否存在，如果存在则将其标记为已选中。
     */
    private void scanCheckedStates() {
        WorldSelectionList list = getList();
        if (list == null) return;
        checkedLevels.clear();
        for (WorldSelectionList.Entry child : list.children()) {
            LevelSummary summary = child.getLevelSummary();
            // Rows without a level summary are skipped and stay unchecked.
            if (summary != null && Files.exists(getWorldDataPackFile(summary.getLevelId()))) {
                checkedLevels.add(summary.getLevelId());
            }
        }
    }

    /**
     * 获取世界选择列表的实例。
     *
     * @return 世界选择列表，可能为 null
     */
    private WorldSelectionList getList() {
        // The cast relies on the accessor mixin applied to SelectWorldScreen. The list may be
        // null, and callers return early then.
        return ((AccessorWorldSelectionScreen) parentScreen).getList();
    }

    /**
     * 获取世界数据包文件的路径。
     *
     * @param levelId 世界的唯一标识符
     * @return 世界数据包文件的完整路径
     */
    private Path getWorldDataPackFile(String levelId) {
        Path levelDir = Minecraft.getInstance().getLevelSource().getLevelPath(levelId);
        // The result is the world folder, then datapacks, then BeyondHeights.zip, for the given
        // level id.
        return levelDir.resolve("datapacks").resolve(DATA_PACK_FILE);
    }

    /**
     * 获取源数据包文件的路径。
     *
     * @return 源数据包文件的完整路径
     */
    private Path getSourceDataPack() {
        // The shared source under the game directory's config/beyondheights folder. Each checked
        // world gets its own copy of it.
        return FabricLoader.getInstance().getGameDir()
            .resolve("config")
            .resolve("beyondheights")
            .resolve(DATA_PACK_FILE);
    }
    
    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        hoveredEntry = null;
        WorldSelectionList list = getList();
        if (list == null) return;

        // The disk check runs once per change in row count, not every frame.
        if (list.children().size() != scannedChildCount) {
            scannedChildCount = list.children().size();
            scanCheckedStates();
        }

        // All icons share one column 12 pixels right of the row edge.
        int iconX = list.getRowRight() + 12;

        for (WorldSelectionList.Entry child : list.children()) {
            LevelSummary summary = child.getLevelSummary();
            if (summary == null) continue;

            // Centers the icon on the row: a row middle of 100 gives iconY 92, and the icon covers
            // 92 to 107.
            int iconY = child.getContentYMiddle() - ICON_SIZE / 2;

            // 判断鼠标是否悬停在图标上
            if (mouseX >= iconX && mouseX < iconX + ICON_SIZE && 
                mouseY >= iconY && mouseY < iconY + ICON_SIZE) {
                // The bounds above are half-open, so a cursor at iconX + 16 is already outside the
                // icon.
                hoveredEntry = child;
            }

            boolean checked = checkedLevels.contains(summary.getLevelId());

            // 选择对应的纹理并渲染图标
            Identifier texture = checked ? CHECKED_TEXTURE : UNCHECKED_TEXTURE;
            graphics.blit(RenderPipelines.GUI_TEXTURED, texture, iconX, iconY, 0.0f, 0.0f, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
        }
    }

    /**
     * Ignores the coordinates and reports the hover state set by the last render.
     */
    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        // 只有当鼠标悬停在复选框图标上时才启用点击
        return isActive() && hoveredEntry != null;
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        // 当点击发生时，检查是否在有效条目上
        if (hoveredEntry != null) {
            LevelSummary summary = hoveredEntry.getLevelSummary();
            if (summary == null) return;

            String levelId = summary.getLevelId();
            // The box changes only when the file was copied or deleted.
            if (checkedLevels.contains(levelId)) {
                // removeDataPack reports success even when no file was there, so a stale check
                // clears on click.
                if (removeDataPack(levelId)) checkedLevels.remove(levelId);
            } else {
                // Fails, leaving the box unchecked, when the source zip is missing or the copy
                // throws.
                if (copyDataPack(levelId)) checkedLevels.add(levelId);
            }
        }
    }

    private boolean copyDataPack(String levelId) {
        try {
            Path source = getSourceDataPack();
            if (!Files.exists(source)) {
                BeyondHeights.LOGGER.warn("Source data pack not found: {}", source);
                return false;
            }
            
            Path target = getWorldDataPackFile(levelId);
            // Creates the datapacks folder if the world has none yet.
            Files.createDirectories(target.getParent());
            // REPLACE_EXISTING overwrites a zip already at the target instead of failing.
            Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
            
            BeyondHeights.LOGGER.info("Copied data pack to world: {}", levelId);
            return true;
        } catch (IOException err) {
            BeyondHeights.LOGGER.error("Failed to copy data pack to world {}: {}", levelId, err.getMessage());
            return false;
        }
    }

    private boolean removeDataPack(String levelId) {
        try {
            Path target = getWorldDataPackFile(levelId);
            Files.deleteIfExists(target);
            BeyondHeights.LOGGER.info("Removed data pack from world: {}", levelId);
            return true;
        } catch (IOException e) {
            BeyondHeights.LOGGER.error("Failed to remove data pack from world {}: {}", levelId, e.getMessage());
            return false;
        }
    }

    @Override
    public void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
        // 可以添加屏幕阅读支持
    }

}
