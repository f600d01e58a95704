// Stand-in for Minecraft's GuiGraphicsExtractor: records each texture drawn, and where, for one frame.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    private final List<Blit> blits = new ArrayList<>();

    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        blits.add(new Blit(texture, x, y, width, height));
    }

    public List<Blit> blits() {
        return blits;
    }

    public record Blit(Identifier texture, int x, int y, int width, int height) {
    }
}
