// Stand-in for Minecraft 1.21.1's GameRenderer (NeoForge-patched): sets up the camera, posts the frame's view, level-stage and hand events, holds the post effect.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.MapRenderer;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private PostChain postEffect;
    private int tick;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    private final MapRenderer mapRenderer = new MapRenderer();

    public Camera getMainCamera() { return mainCamera; }
    public MapRenderer getMapRenderer() { return mapRenderer; }
    public PostChain currentEffect() { return postEffect; }
    public void tick() { tick++; }
    public void shutdownEffect() { postEffect = null; }

    public void loadEffect(ResourceLocation id) {
        try {
            postEffect = new PostChain(minecraft.getMainRenderTarget(), id);
        } catch (Exception e) {
            postEffect = null;
            System.err.println("Failed to load shader: " + id + " " + e);
        }
    }

    public void render(DeltaTracker deltaTracker) {
        if (minecraft.level != null && minecraft.getCameraEntity() != null) renderLevel(deltaTracker);
        GuiGraphics graphics = new GuiGraphics(minecraft, minecraft.renderBuffers().bufferSource());
        if (minecraft.level != null) minecraft.gui.render(graphics, deltaTracker);
        if (minecraft.screen != null) minecraft.screen.render(graphics, 0, 0, deltaTracker.getGameTimeDeltaPartialTick(true));
        graphics.flush();
    }

    public void renderLevel(DeltaTracker deltaTracker) {
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(true);
        CameraType type = minecraft.options.getCameraType();
        mainCamera.setup(minecraft.level, minecraft.getCameraEntity(), !type.isFirstPerson(), type.isMirrored(), partialTick);
        ViewportEvent.ComputeCameraAngles angles = NeoForge.EVENT_BUS.post(
                new ViewportEvent.ComputeCameraAngles(this, mainCamera, partialTick, mainCamera.getYRot(), mainCamera.getXRot(), 0.0F));
        mainCamera.setAnglesInternal(angles.getYaw(), angles.getPitch());
        Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(70.0),
                (float) minecraft.getWindow().getWidth() / minecraft.getWindow().getHeight(), 0.05F, 768.0F);
        Matrix4f modelView = new Matrix4f().rotationZ((float) Math.toRadians(angles.getRoll()))
                .rotate(mainCamera.rotation().conjugate(new Quaternionf()));
        Frustum frustum = new Frustum(modelView, projection);
        Vec3 camera = mainCamera.getPosition();
        frustum.prepare(camera.x, camera.y, camera.z);
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.ORDER) {
            PoseStack poseStack = new PoseStack();
            poseStack.mulPose(modelView);
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, minecraft.levelRenderer, poseStack, modelView, projection, tick,
                    deltaTracker, mainCamera, frustum));
            minecraft.renderBuffers().bufferSource().endBatch();
        }
        if (type.isFirstPerson() && minecraft.player != null) for (InteractionHand hand : InteractionHand.values()) {
            NeoForge.EVENT_BUS.post(new RenderHandEvent(hand, new PoseStack(), minecraft.renderBuffers().bufferSource(), LightTexture.FULL_BRIGHT,
                    partialTick, minecraft.player.getViewXRot(partialTick), 0.0F, 0.0F, minecraft.player.getItemInHand(hand)));
        }
    }
}
