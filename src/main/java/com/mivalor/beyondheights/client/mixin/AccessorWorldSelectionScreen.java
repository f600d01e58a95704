/*
 * Lets code read the world list held by SelectWorldScreen through a cast to this interface, as the
 * checkbox widget does.
 */
package com.mivalor.beyondheights.client.mixin;

import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.gui.screens.worldselection.WorldSelectionList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(SelectWorldScreen.class)
public interface AccessorWorldSelectionScreen {
    @Accessor
    WorldSelectionList getList();
}
