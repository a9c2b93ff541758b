// Stand-in for Minecraft 1.21.1's Button: runs its action when pressed.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class Button implements GuiEventListener {
    private final OnPress onPress;

    protected Button(OnPress onPress) { this.onPress = onPress; }

    public static Builder builder(Component message, OnPress onPress) { return new Builder(onPress); }

    public void onPress() { onPress.onPress(this); }

    public interface OnPress { void onPress(Button button); }

    public static class Builder {
        private final OnPress onPress;

        Builder(OnPress onPress) { this.onPress = onPress; }

        /**
         * Bounds are dropped here. Minecraft's builder keeps them as the button's position and
         * size.
         */
        public Builder bounds(int x, int y, int width, int height) { return this; }
        public Button build() { return new Button(onPress); }
    }
}
