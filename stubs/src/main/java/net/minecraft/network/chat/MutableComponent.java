// Stand-in for Minecraft 1.21.1's MutableComponent: literal or translated text (no styles or siblings).
package net.minecraft.network.chat;

import java.util.*;
import java.util.regex.*;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String text;
    private final String key;
    private final Object[] args;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /**
     * Ignores the formatting, unlike the game, which applies it to the style.
     */
    public MutableComponent withStyle(ChatFormatting format) { return this; }

    @Override
    public <T> Optional<T> visit(ContentConsumer<T> output) {
        for (FormattedText part : key == null ? List.of(FormattedText.of(text)) : decompose()) {
            Optional<T> result = part.visit(output);
            if (result.isPresent()) return result;
        }
        return Optional.empty();
    }

    private List<FormattedText> decompose() {
        String format = Language.getInstance().getOrDefault(key);
        List<FormattedText> parts = new ArrayList<>();
        Matcher m = FORMAT.matcher(format);
        int next = 0, pos = 0;
        while (m.find()) {
            if (m.start() > pos) parts.add(FormattedText.of(format.substring(pos, m.start())));
            pos = m.end();
            if (m.group(0).equals("%%")) {
                parts.add(FormattedText.of("%"));
                continue;
            }
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (!m.group(2).equals("s") || index < 0 || index >= args.length) return List.of(FormattedText.of(format));
            parts.add(args[index] instanceof FormattedText t ? t : FormattedText.of(String.valueOf(args[index])));
        }
        if (pos < format.length()) parts.add(FormattedText.of(format.substring(pos)));
        return parts;
    }

    @Override
    public String toString() {
        return (key == null ? "literal{" + text : "translation{" + key + Arrays.toString(args)) + "}";
    }
}
