// Stand-in for Minecraft 1.21.1's EditBox: a text field; typing changes its value and calls its responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class EditBox implements GuiEventListener {
    private String value = "";
    private Consumer<String> responder = text -> {};

    public EditBox(Font font, int x, int y, int width, int height, Component message) {}

    public String getValue() { return value; }
    public void setResponder(Consumer<String> responder) { this.responder = responder; }

    @Override
    public boolean charTyped(char codePoint, int modifiers) { responder.accept(value += codePoint); return true; }
}
