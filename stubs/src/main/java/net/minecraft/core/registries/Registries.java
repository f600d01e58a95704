// Stand-in for Minecraft's Registries: the one registry key the mod reads.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.dimension.DimensionType;

public final class Registries {
    public static final ResourceKey<Registry<DimensionType>> DIMENSION_TYPE =
            new ResourceKey<>(Identifier.withDefaultNamespace("root"), Identifier.withDefaultNamespace("dimension_type"));
}
