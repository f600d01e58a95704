// Stand-in for Minecraft's EnvironmentAttributes: the one attribute the mod reads.
package net.minecraft.world.attribute;

import com.google.gson.JsonElement;

public final class EnvironmentAttributes {
    public static final EnvironmentAttribute<Float> CLOUD_HEIGHT =
            new EnvironmentAttribute<>("minecraft:visual/cloud_height", JsonElement::getAsFloat);
}
