// Stand-in for Minecraft 1.21.1's Options: the vanilla key mappings the mod reads (default GLFW keys) and the perspective.
package net.minecraft.client;

import static org.lwjgl.glfw.GLFW.*;

public class Options {
    public final KeyMapping keyUp = new KeyMapping("key.forward", GLFW_KEY_W, "key.categories.movement"),
            keyLeft = new KeyMapping("key.left", GLFW_KEY_A, "key.categories.movement"),
            keyDown = new KeyMapping("key.back", GLFW_KEY_S, "key.categories.movement"),
            keyRight = new KeyMapping("key.right", GLFW_KEY_D, "key.categories.movement"),
            keyJump = new KeyMapping("key.jump", GLFW_KEY_SPACE, "key.categories.movement"),
            keyShift = new KeyMapping("key.sneak", GLFW_KEY_LEFT_SHIFT, "key.categories.movement"),
            keyTogglePerspective = new KeyMapping("key.togglePerspective", GLFW_KEY_F5, "key.categories.misc");
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType getCameraType() { return cameraType; }
    public void setCameraType(CameraType type) { cameraType = type; }
}
