/*
 * Client-only Mixin interface; casting a world-list entry to it gives outside code read access to
 * the level summary that the entry stores.
 */
package com.mivalor.beyondheights.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.screens.worldselection.WorldSelectionList;
import net.minecraft.world.level.storage.LevelSummary;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * 暴露原版 WorldListEntry（net.minecraft.client.gui.screens.worldselection.WorldSelectionList.WorldListEntry）的 summary 字段。
 */
@Environment(EnvType.CLIENT)
@Mixin(WorldSelectionList.WorldListEntry.class)
public interface AccessorWorldListEntry {
    /**
     * Mixin generates a getter that reads the entry's summary field each time it is called.
     */
    @Accessor("summary")
    LevelSummary getSummary();
}
