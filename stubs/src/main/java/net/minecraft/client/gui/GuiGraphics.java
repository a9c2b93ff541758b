// Stand-in for Minecraft 1.21.1's GuiGraphics: records fills and strings (GUI coordinates) for tests to read.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public record Drawn(int x0, int y0, int x1, int y1, int color, String text) {}

    public final List<Drawn> drawn = new ArrayList<>();
    private final Minecraft minecraft;

    /**
     * The buffer source is ignored here; Minecraft draws through it.
     */
    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) { this.minecraft = minecraft; }

    public int guiWidth() { return minecraft.getWindow().getGuiScaledWidth(); }
    public int guiHeight() { return minecraft.getWindow().getGuiScaledHeight(); }
    /**
     * Does nothing here; Minecraft draws out the batched buffers.
     */
    public void flush() {}

    public void hLine(int minX, int maxX, int y, int color) { fill(Math.min(minX, maxX), y, Math.max(minX, maxX) + 1, y + 1, color); }
    public void vLine(int x, int minY, int maxY, int color) { fill(x, Math.min(minY, maxY) + 1, x + 1, Math.max(minY, maxY), color); }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        drawn.add(new Drawn(Math.min(minX, maxX), Math.min(minY, maxY), Math.max(minX, maxX), Math.max(minY, maxY), color, null));
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        int width = font.width(text);
        drawn.add(new Drawn(x, y, x + width, y + font.lineHeight, color, text));
        return x + width + (dropShadow ? 1 : 0);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) { drawCenteredString(font, text.getString(), x, y, color); }
}
