// Stand-in for Minecraft 1.21.1's Options: the vanilla key mappings the mod reads (default GLFW keys) and the perspective.
package net.minecraft.client;

public class Options {
    public final KeyMapping keyUp = new KeyMapping("key.forward", 87, "key.categories.movement"),
            keyLeft = new KeyMapping("key.left", 65, "key.categories.movement"),
            keyDown = new KeyMapping("key.back", 83, "key.categories.movement"),
            keyRight = new KeyMapping("key.right", 68, "key.categories.movement"),
            keyJump = new KeyMapping("key.jump", 32, "key.categories.movement"),
            keyShift = new KeyMapping("key.sneak", 340, "key.categories.movement"),
            keyTogglePerspective = new KeyMapping("key.togglePerspective", 294, "key.categories.misc");
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType getCameraType() { return cameraType; }
    public void setCameraType(CameraType type) { cameraType = type; }
}
