// Stand-in for Minecraft 1.21.1's GameRenderer (NeoForge-patched): sets up the camera, posts the view, level-stage and hand events, holds the post effect.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private final MapRenderer mapRenderer = new MapRenderer();
    private PostChain postEffect;

    public GameRenderer(Minecraft minecraft) { this.minecraft = minecraft; }

    public Camera getMainCamera() { return mainCamera; }
    public MapRenderer getMapRenderer() { return mapRenderer; }
    public PostChain currentEffect() { return postEffect; }
    public static ShaderInstance getPositionColorShader() { return null; }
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
        // The screen gets mouse position 0, 0, where Minecraft passes the scaled cursor position.
        if (minecraft.screen != null) minecraft.screen.render(graphics, 0, 0, deltaTracker.getGameTimeDeltaPartialTick(true));
        graphics.flush();
    }

    public void renderLevel(DeltaTracker deltaTracker) {
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(true);
        CameraType type = minecraft.options.getCameraType();
        mainCamera.setup(minecraft.level, minecraft.getCameraEntity(), !type.isFirstPerson(), type.isMirrored(), partialTick);
        ViewportEvent.ComputeCameraAngles angles = NeoForge.EVENT_BUS.post(
                new ViewportEvent.ComputeCameraAngles(mainCamera, partialTick, mainCamera.getYRot(), mainCamera.getXRot(), 0.0F));
        mainCamera.setAnglesInternal(angles.getYaw(), angles.getPitch());
        // The field of view starts at a fixed 70 degrees, where Minecraft takes it from the
        // options.
        double fov = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFov(mainCamera, partialTick, 70.0)).getFOV();
        Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(fov),
                (float) minecraft.getWindow().getWidth() / minecraft.getWindow().getHeight(), 0.05F, 768.0F);
        Matrix4f modelView = new Matrix4f().rotationZ((float) Math.toRadians(angles.getRoll()))
                .rotate(mainCamera.rotation().conjugate(new Quaternionf()));
        Frustum frustum = new Frustum(modelView, projection);
        Vec3 camera = mainCamera.getPosition();
        frustum.prepare(camera.x, camera.y, camera.z);
        PoseStack poseStack = new PoseStack();
        poseStack.mulPose(modelView);
        // Only the after-particles stage is posted and no blocks, entities or particles are drawn,
        // unlike NeoForge, which posts each stage around level drawing.
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, poseStack, modelView, projection, deltaTracker,
                mainCamera, frustum));
        if (type.isFirstPerson() && minecraft.player != null) NeoForge.EVENT_BUS.post(new RenderHandEvent());
    }
}
