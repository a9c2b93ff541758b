// Stand-in for Minecraft 1.21.1's Gui (NeoForge-patched): RenderGuiEvent.Pre/Post around the HUD layers, each after a RenderGuiLayerEvent.Pre.
package net.minecraft.client.gui;

import java.util.Map;
import net.minecraft.client.DeltaTracker;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

public class Gui {
    /**
     * The only layer here is a crosshair made of two fills. Minecraft draws many layers and takes
     * its crosshair from a sprite.
     */
    private static final Map<ResourceLocation, LayeredDraw.Layer> LAYERS = Map.of(VanillaGuiLayers.CROSSHAIR, (graphics, delta) -> {
        graphics.fill(graphics.guiWidth() / 2 - 4, graphics.guiHeight() / 2, graphics.guiWidth() / 2 + 5, graphics.guiHeight() / 2 + 1, -1);
        graphics.fill(graphics.guiWidth() / 2, graphics.guiHeight() / 2 - 4, graphics.guiWidth() / 2 + 1, graphics.guiHeight() / 2 + 5, -1);
    });

    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        if (NeoForge.EVENT_BUS.post(new RenderGuiEvent.Pre(graphics)).isCanceled()) return;
        LAYERS.forEach((name, layer) -> {
            if (!NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(name)).isCanceled()) layer.render(graphics, deltaTracker);
        });
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
    }
}
