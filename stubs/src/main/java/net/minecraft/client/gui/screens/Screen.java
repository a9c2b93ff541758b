// Stand-in for Minecraft 1.21.1's Screen: title, size, init and the widgets it adds.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    public int width, height;
    protected Minecraft minecraft;
    protected Font font;
    private final List<GuiEventListener> children = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        // Each call runs init() again and keeps the widgets added earlier. Minecraft clears and
        // rebuilds them on later calls.
        init();
    }

    protected void init() {}
    public List<? extends GuiEventListener> children() { return children; }

    protected <T extends GuiEventListener> T addRenderableWidget(T widget) { children.add(widget); return widget; }
    public void tick() {}
    public void removed() {}
    public void onClose() { minecraft.setScreen(null); }
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
}
