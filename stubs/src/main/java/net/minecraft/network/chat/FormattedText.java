// Stand-in for Minecraft 1.21.1's FormattedText: text visited piece by piece.
package net.minecraft.network.chat;

import java.util.Optional;

public interface FormattedText {
    <T> Optional<T> visit(ContentConsumer<T> output);

    default String getString() {
        StringBuilder sb = new StringBuilder();
        visit(text -> {
            sb.append(text);
            return Optional.empty();
        });
        return sb.toString();
    }

    static FormattedText of(String text) {
        return new FormattedText() {
            @Override public <T> Optional<T> visit(ContentConsumer<T> output) { return output.accept(text); }
        };
    }

    interface ContentConsumer<T> {
        Optional<T> accept(String text);
    }
}
