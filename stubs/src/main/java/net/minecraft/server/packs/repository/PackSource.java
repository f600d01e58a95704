// Stand-in for Minecraft's PackSource: how a pack's description is decorated, and whether new
// worlds take it.
package net.minecraft.server.packs.repository;

import java.util.function.UnaryOperator;

import net.minecraft.network.chat.Component;

public record PackSource(UnaryOperator<Component> decorator, boolean shouldAddAutomatically) {
    public static PackSource create(UnaryOperator<Component> decorator, boolean shouldAddAutomatically) {
        return new PackSource(decorator, shouldAddAutomatically);
    }
}
