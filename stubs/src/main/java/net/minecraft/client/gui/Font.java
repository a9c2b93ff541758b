// Stand-in for Minecraft 1.21.1's Font: fixed metrics, 6 px per character and 9 px lines.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) { return text.codePointCount(0, text.length()) * 6; }
    public int width(FormattedText text) { return width(text.getString()); }
}
