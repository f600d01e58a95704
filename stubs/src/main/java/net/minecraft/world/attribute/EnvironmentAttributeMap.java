// Stand-in for Minecraft's EnvironmentAttributeMap: a dimension type's "attributes" object.
package net.minecraft.world.attribute;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public record EnvironmentAttributeMap(JsonObject values) {
    /** The dimension's own value for the attribute, else the base given. */
    public <T> T applyModifier(EnvironmentAttribute<T> attribute, T base) {
        JsonElement value = values.get(attribute.id());
        return value == null ? base : attribute.reader().apply(value);
    }
}
