// Stand-in for NeoForge 21.1's InputEvent: key, mouse wheel and interaction-key input.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.*;
import org.lwjgl.glfw.GLFW;

public abstract class InputEvent extends Event {
    public static class Key extends InputEvent {
        private final int key, action;

        public Key(int key, int action) {
            this.key = key;
            this.action = action;
        }

        public int getKey() { return key; }
        public int getAction() { return action; }
    }

    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        private final int button;

        public InteractionKeyMappingTriggered(int button) { this.button = button; }

        public boolean isAttack() { return button == GLFW.GLFW_MOUSE_BUTTON_LEFT; }
        public boolean isUseItem() { return button == GLFW.GLFW_MOUSE_BUTTON_RIGHT; }
        /**
         * Ignored here; NeoForge uses it to decide whether the hand swings.
         */
        public void setSwingHand(boolean value) {}
    }

    public static class MouseScrollingEvent extends InputEvent implements ICancellableEvent {
        private final double scrollDeltaY;

        /**
         * Only the vertical delta is kept; NeoForge keeps all arguments.
         */
        public MouseScrollingEvent(double scrollDeltaX, double scrollDeltaY, double mouseX, double mouseY, boolean leftDown, boolean middleDown, boolean rightDown) { this.scrollDeltaY = scrollDeltaY; }

        public double getScrollDeltaY() { return scrollDeltaY; }
    }
}
