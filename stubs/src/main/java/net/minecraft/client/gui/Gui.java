// Stand-in for Minecraft 1.21.1's Gui (NeoForge-patched): RenderGuiEvent.Pre/Post around the HUD layers, each inside RenderGuiLayerEvent.Pre/Post.
package net.minecraft.client.gui;

import java.util.Map;
import net.minecraft.client.DeltaTracker;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

public class Gui {
    private static final Map<net.minecraft.resources.ResourceLocation, LayeredDraw.Layer> LAYERS = Map.of(VanillaGuiLayers.CROSSHAIR, (g, delta) -> {
        g.fill(g.guiWidth() / 2 - 4, g.guiHeight() / 2, g.guiWidth() / 2 + 5, g.guiHeight() / 2 + 1, -1);
        g.fill(g.guiWidth() / 2, g.guiHeight() / 2 - 4, g.guiWidth() / 2 + 1, g.guiHeight() / 2 + 5, -1);
    });

    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        if (NeoForge.EVENT_BUS.post(new RenderGuiEvent.Pre(graphics, deltaTracker)).isCanceled()) return;
        LAYERS.forEach((name, layer) -> {
            if (NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(graphics, deltaTracker, name, layer)).isCanceled()) return;
            layer.render(graphics, deltaTracker);
            NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(graphics, deltaTracker, name, layer));
        });
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics, deltaTracker));
    }
}
