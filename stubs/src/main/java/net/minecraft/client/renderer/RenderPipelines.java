// Stand-in for Minecraft's RenderPipelines: pipelines are named, not rendered.
package net.minecraft.client.renderer;

public final class RenderPipelines {
    public static final String GUI_TEXTURED = "gui_textured";
}
