package com.mivalor.beyondheights.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_350;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * 访问 AbstractSelectionList 的 protected 行定位器（行顶部与行底部的纵坐标）。
 */
@Environment(EnvType.CLIENT)
@Mixin(class_350.class)
public interface AccessorAbstractSelectionList {
    /**
     * Both invoker names must match the runtime method names exactly, or applying this mixin
     * fails.
     */
    @Invoker("method_25337")
    int invokeGetRowTop(int index);

    @Invoker("method_25319")
    int invokeGetRowBottom(int index);
}
