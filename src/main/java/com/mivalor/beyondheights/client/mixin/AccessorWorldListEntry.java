package com.mivalor.beyondheights.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_34;
import net.minecraft.class_528;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * 暴露原版 WorldListEntry（mapped net.minecraft.class_528.class_4272）的 summary 字段。
 */
@Environment(EnvType.CLIENT)
@Mixin(class_528.class_4272.class)
public interface AccessorWorldListEntry {
    /**
     * Cast an entry to this interface to read its summary; the field name must match at runtime.
     */
    @Accessor("field_19138")
    class_34 getSummary();
}
