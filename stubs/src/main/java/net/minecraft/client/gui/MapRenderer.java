// Stand-in for Minecraft 1.21.1's MapRenderer: draws nothing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.saveddata.maps.*;

public class MapRenderer {
    /**
     * Minecraft renders the map's texture and its decorations here.
     */
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, MapId mapId, MapItemSavedData mapData, boolean active, int packedLight) {}
}
