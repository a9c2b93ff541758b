// Stand-in for Minecraft 1.21.1's Component: text, literal or translated.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    static MutableComponent literal(String text) { return new MutableComponent(text, null, null); }


    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
}
