// Stand-in for Minecraft 1.21.1's LevelRenderer: draws nothing; it fills RenderLevelStageEvent's level renderer slot.
package net.minecraft.client.renderer;

public class LevelRenderer {
}
