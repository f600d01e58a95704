// Stand-in for Minecraft's DimensionType: the fields the mod reads, from a dimension_type JSON file.
package net.minecraft.world.level.dimension;

import com.google.gson.JsonObject;

import net.minecraft.world.attribute.EnvironmentAttributeMap;

public record DimensionType(int minY, int height, EnvironmentAttributeMap attributes) {
    public static DimensionType fromJson(JsonObject json) {
        JsonObject attributes = json.has("attributes") ? json.getAsJsonObject("attributes") : new JsonObject();
        return new DimensionType(json.get("min_y").getAsInt(), json.get("height").getAsInt(), new EnvironmentAttributeMap(attributes));
    }
}
