/*
 * Changes what getChildAt returns for the world-selection screen. When a checkbox widget among its
 * children reports the cursor over one of its icons, that widget is returned in place of the
 * original hit, so clicks reach it despite its zero-size bounds. Other screens, and positions off
 * the icons, keep the original result.
 */
package com.mivalor.beyondheights.client.mixin;

import com.mivalor.beyondheights.client.gui.WorldSelectionCheckboxWidget;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import java.util.Optional;

import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(ContainerEventHandler.class)
public interface MixinContainerEventHandler extends ContainerEventHandler {
    @ModifyReturnValue(at = @At("RETURN"), method = "getChildAt(DD)Ljava/util/Optional;")
    private Optional<GuiEventListener> beyondheights$getChildAt(Optional<GuiEventListener> original, double x, double y) {
        if (this instanceof SelectWorldScreen) {
            for (GuiEventListener child : this.children()) {
                if (child instanceof WorldSelectionCheckboxWidget widget && widget.isMouseOver(x, y)) {
                    return Optional.of(child);
                }
            }
        }
        return original;
    }
}
