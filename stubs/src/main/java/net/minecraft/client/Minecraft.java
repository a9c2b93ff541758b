// Stand-in for Minecraft 1.21.1's Minecraft: the client singleton, started by the stand-in loader on an integrated server; runs ticks and frames.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.*;
import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;
import org.lwjgl.glfw.GLFW;

public class Minecraft {
    /**
     * Fixed false here; Minecraft sets it from the platform, so it is true only on macOS.
     */
    public static final boolean ON_OSX = false;
    private static Minecraft instance;
    public final Options options = new Options();
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer(this);
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final Gui gui = new Gui();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler();
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    private Entity cameraEntity;
    private final Window window = new Window(1920, 1080, 4);
    private final RenderTarget mainRenderTarget = new RenderTarget() {};
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final TextureManager textureManager = new TextureManager();
    private final SoundManager soundManager = new SoundManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final ModelManager modelManager = new ModelManager();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final DeltaTracker.Timer timer = new DeltaTracker.Timer();

    private Minecraft() {
        mainRenderTarget.frameBufferId = 0;
        if (window.getWindow() != 0) {
            mainRenderTarget.width = window.getWidth();
            mainRenderTarget.height = window.getHeight();
        }
    }

    public static Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public void startClient(ServerLevel serverLevel, ServerPlayer serverPlayer) {
        level = new ClientLevel(this, serverLevel);
        player = new LocalPlayer(level, serverPlayer);
        cameraEntity = player;
        ServerPlayer.menuOpened = (menu, title, extraData) -> MenuScreens.create(menu.getType(), this, menu.containerId, title, extraData);
    }

    public void stop() {
        if (player != null) NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        setScreen(null);
        level = null;
        player = null;
        cameraEntity = null;
    }

    public void tick() {
        // Only the screen, the player and the sound manager tick here. Minecraft also ticks the
        // level, its entities and the game mode between the two events.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (screen != null) screen.tick();
        if (player != null) player.tick();
        soundManager.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    public void renderFrame(float partialTick) {
        timer.partialTick = partialTick;
        mouseHandler.handleAccumulatedMovement();
        NeoForge.EVENT_BUS.post(new RenderFrameEvent.Pre());
        gameRenderer.render(timer);
    }

    public void setScreen(Screen newScreen) {
        if (screen != null) screen.removed();
        screen = newScreen;
        if (newScreen != null) newScreen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public void startUseItem() {
        var hand = net.minecraft.world.InteractionHand.MAIN_HAND;
        // Only the main hand's item is used here, straight on the server player. Minecraft first
        // checks the entity or block under the crosshair and tries each hand in turn.
        if (NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(GLFW.GLFW_MOUSE_BUTTON_RIGHT)).isCanceled()) return;
        ServerPlayer serverPlayer = player.mirrored();
        serverPlayer.gameMode.useItem(serverPlayer, serverPlayer.level(), serverPlayer.getItemInHand(hand), hand);
    }

    public boolean startAttack() {
        // Only the event is posted here, and false is always returned. Minecraft attacks or starts
        // breaking whatever the crosshair hits.
        NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(GLFW.GLFW_MOUSE_BUTTON_LEFT));
        return false;
    }

    public Entity getCameraEntity() { return cameraEntity; }

    public void setCameraEntity(Entity entity) {
        cameraEntity = entity;
        // The effect is always shut down here. Minecraft instead picks a post effect to fit the
        // new camera entity, such as the one for a creeper.
        gameRenderer.shutdownEffect();
    }

    public Window getWindow() { return window; }
    public RenderTarget getMainRenderTarget() { return mainRenderTarget; }
    public RenderBuffers renderBuffers() { return renderBuffers; }
    public TextureManager getTextureManager() { return textureManager; }
    public SoundManager getSoundManager() { return soundManager; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public ItemRenderer getItemRenderer() { return itemRenderer; }
    public ModelManager getModelManager() { return modelManager; }
    public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }
}
