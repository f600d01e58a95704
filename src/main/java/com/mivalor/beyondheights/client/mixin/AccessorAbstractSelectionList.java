/*
 * Client-only Mixin interface; casting an AbstractSelectionList to it exposes two protected
 * row-position methods to outside callers.
 */
package com.mivalor.beyondheights.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.components.AbstractSelectionList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * 访问 AbstractSelectionList 的 protected 行定位器（行顶部与行底部的纵坐标）。
 */
@Environment(EnvType.CLIENT)
@Mixin(AbstractSelectionList.class)
public interface AccessorAbstractSelectionList {
    /**
     * The generated body passes the index straight to getRowTop.
     */
    @Invoker("getRowTop")
    int invokeGetRowTop(int index);

    /**
     * This works the same way for getRowBottom, so any rules on the index are the target method's
     * own.
     */
    @Invoker("getRowBottom")
    int invokeGetRowBottom(int index);
}
