// Stand-in for Minecraft 1.21.1's Style: immutable text style; the colour plus the set format codes (bold, italic...).
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null, EnumSet.noneOf(ChatFormatting.class));
    private final TextColor color;
    private final Set<ChatFormatting> formats;

    private Style(TextColor color, Set<ChatFormatting> formats) {
        this.color = color;
        this.formats = formats;
    }

    public TextColor getColor() { return color; }

    public Style applyFormat(ChatFormatting format) {
        if (format == ChatFormatting.RESET) return EMPTY;
        if (format.isColor()) return new Style(TextColor.fromLegacyFormat(format), formats);
        Set<ChatFormatting> set = EnumSet.of(format);
        set.addAll(formats);
        return new Style(color, set);
    }
}
