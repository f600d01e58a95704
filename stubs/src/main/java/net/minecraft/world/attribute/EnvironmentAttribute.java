// Stand-in for Minecraft's EnvironmentAttribute: an attribute's id and how its JSON value reads.
package net.minecraft.world.attribute;

import com.google.gson.JsonElement;

import java.util.function.Function;

public record EnvironmentAttribute<T>(String id, Function<JsonElement, T> reader) {
}
