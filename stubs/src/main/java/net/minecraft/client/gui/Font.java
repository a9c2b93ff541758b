// Stand-in for Minecraft 1.21.1's Font: 6 px per character, 9 px lines; records text drawn in the world.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.FormattedText;
import org.joml.*;

public class Font {
    public final int lineHeight = 9;
    public final List<Drawn> drawn = new ArrayList<>();

    /**
     * Every code point counts as 6 here. Minecraft measures each glyph's own width, so widths vary
     * there.
     */
    public int width(String text) { return text.codePointCount(0, text.length()) * 6; }
    public int width(FormattedText text) { return width(text.getString()); }

    public int drawInBatch(String text, float x, float y, int color, boolean shadow, Matrix4f pose, MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        drawn.add(new Drawn(text, pose.transformPosition(x, y, 0, new Vector3f())));
        return (int) x + width(text);
    }

    public record Drawn(String text, Vector3f at) {}

    public enum DisplayMode { POLYGON_OFFSET }
}
