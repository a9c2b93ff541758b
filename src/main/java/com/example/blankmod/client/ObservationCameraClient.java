/*
 * Drives a client-side remote camera view for a session the server opens through SessionPayload.
 * accept starts or refreshes the session and swaps the player's view to a private Marker entity.
 * Each client tick turns the arrow-style movement keys into smoothed pan input and sends it to the
 * server. Each render frame resolves the camera pose, eases the displayed pan toward the server's
 * pan and writes the result into the vanilla camera; the projection matrices captured later in
 * that frame let the HUD place a bracket over the tracked target. All state is static and shared
 * across these handlers, and clear resets every field and restores the previous view.
 */
package com.example.blankmod.client;

import com.example.blankmod.ObservationCameraBlockEntity;
import com.example.blankmod.ObservationCameraNetworking;
import com.example.blankmod.mixin.CameraAccessor;

import java.util.Locale;
import java.util.UUID;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.Input;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Marker;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Matrix4f;
import org.joml.Vector4f;

@EventBusSubscriber(modid = "blankmod", value = Dist.CLIENT)
public final class ObservationCameraClient {
    /**
     * Exponential response rates used by responseBlend: the key input eases toward its target at
     * this rate per second.
     */
    private static final double CONTROL_RESPONSE_PER_SECOND = 10.0;
    /**
     * Faster rate for easing the displayed pan toward the server's pan angles, applied once per
     * rendered frame rather than per tick.
     */
    private static final double CAMERA_RESPONSE_PER_SECOND = 18.0;
    /**
     * Single signal state shared by every handler; most handlers do nothing once it reports
     * offline.
     */
    private static final VideoSignalState VIDEO_SIGNAL = new VideoSignalState();
    private static UUID moduleId;
    private static UUID structureId;
    private static UUID targetStructureId;
    private static ClientLevel activeLevel;
    private static Vec3 localPosition;
    private static Vec3 localForward;
    private static Vec3 localUp;
    private static float panYaw;
    private static float panPitch;
    /**
     * Smoothed copies of panYaw/panPitch that the view actually uses, so jumps between server
     * updates are eased in over several frames.
     */
    private static float displayedPanYaw;
    private static float displayedPanPitch;
    private static float smoothYawInput;
    private static float smoothPitchInput;
    /**
     * Aim errors reported by the server; they are only shown as text in the HUD while tracking.
     */
    private static float horizontalError;
    private static float verticalError;
    private static AABB targetLocalBounds;
    private static boolean tracking;
    private static Entity cameraEntity;
    private static Entity previousCameraEntity;
    private static CameraFrame frame;
    /**
     * Consecutive render frames in which no pose could be resolved; above 10 the signal is forced
     * down until a pose arrives again.
     */
    private static int missingPoseFrames;
    private static boolean serverConnected;
    /**
     * Sticky within a session: accept only ORs new values in, so only clear resets it.
     */
    private static boolean serverDestroyed;
    private static boolean exitKeyWasDown;
    private static long lastControlNanos;
    private static long lastCameraNanos;
    private static Matrix4f worldModelView;
    private static Matrix4f worldProjection;
    private static Vec3 projectionCameraPosition;
    /**
     * Partial tick captured with the matrices, so the target pose is sampled at the same instant
     * as the projection.
     */
    private static float worldPartialTick = 1.0F;

    private ObservationCameraClient() {
    }

    /**
     * Applies one server session update; an inactive payload ends the session, and updates that
     * arrive before a level and player exist are dropped.
     */
    public static void accept(final ObservationCameraNetworking.SessionPayload payload) {
        if (!payload.active()) {
            clear();
            return;
        }
        final Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null || minecraft.player == null) {
            return;
        }
        // A different module id, or any id while no session runs (moduleId null), starts a fresh
        // session and tears down the old one first.
        final boolean newSession = !payload.moduleId().equals(moduleId);
        if (newSession) {
            clear();
            moduleId = payload.moduleId();
            activeLevel = minecraft.level;
            // The marker becomes the view entity so the player's own body stays put; the prior
            // view entity is kept so clear can hand the view back.
            cameraEntity = new Marker(EntityType.MARKER, minecraft.level);
            previousCameraEntity = minecraft.getCameraEntity();
            minecraft.setCameraEntity(cameraEntity);
            FpvObservationClient.activate();
            VIDEO_SIGNAL.begin(
                    moduleId,
                    String.format(Locale.ROOT, "CAM %02d", payload.deviceOrdinal()),
                    VideoSignalState.Viewport.OBSERVATION_CAMERA);
            VideoSignalLossRenderer.activate(VIDEO_SIGNAL);
            // The displayed pan starts at the server's angles, so the first frame does not ease in
            // from zero.
            displayedPanYaw = payload.panYaw();
            displayedPanPitch = payload.panPitch();
            smoothPitchInput = 0.0F;
            smoothYawInput = 0.0F;
            // Both clocks start now, so the first delta is measured from session start rather than
            // falling back to the 1/60 s default.
            lastControlNanos = lastCameraNanos = System.nanoTime();
        }

        structureId = payload.structureId();
        localPosition = payload.localPosition();
        localForward = payload.localForward();
        localUp = payload.localUp();
        panYaw = payload.panYaw();
        panPitch = payload.panPitch();
        tracking = payload.tracking();
        // Target data is dropped when not tracking, which makes drawTargetBracket bail out early.
        targetStructureId = tracking ? payload.targetStructureId() : null;
        targetLocalBounds = tracking ? payload.targetLocalBounds() : null;
        horizontalError = payload.horizontalError();
        verticalError = payload.verticalError();
        serverConnected = payload.connected();
        serverDestroyed |= payload.destroyed();
        // While the pose has been missing for too long, the render pass keeps the signal down.
        if (!serverConnected || serverDestroyed || missingPoseFrames <= 10) {
            VIDEO_SIGNAL.update(serverConnected && !serverDestroyed, serverDestroyed);
        }
    }

    public static boolean isActive() {
        return moduleId != null;
    }

    static boolean hasVideoSignal() {
        return isActive() && VIDEO_SIGNAL.isOnline();
    }

    /**
     * Tells the server the session is over and tears down locally at once, without waiting for an
     * inactive payload.
     */
    public static void requestExit() {
        if (!isActive()) {
            return;
        }
        PacketDistributor.sendToServer(new ObservationCameraNetworking.ExitPayload());
        clear();
    }

    @SubscribeEvent
    public static void tick(final ClientTickEvent.Post event) {
        if (!isActive()) {
            return;
        }
        final Minecraft minecraft = Minecraft.getInstance();
        // A level change, a dead player or a lost marker ends the session locally.
        if (minecraft.player == null || minecraft.level == null || !minecraft.player.isAlive()
                || minecraft.level != activeLevel || cameraEntity == null) {
            clear();
            return;
        }
        // Something else may have switched the view entity, so it is forced back every tick.
        if (minecraft.getCameraEntity() != cameraEntity) {
            minecraft.setCameraEntity(cameraEntity);
        }
        final boolean exitKeyDown = minecraft.options.keyShift.isDown();
        // Exit fires only on the press edge of the sneak key, so holding it does not keep
        // requesting exits.
        if (exitKeyDown && !exitKeyWasDown) {
            requestExit();
        }
        exitKeyWasDown = exitKeyDown;

        // While the signal is down the camera cannot be steered and view modes cannot be cycled.
        if (!VIDEO_SIGNAL.isOnline()) {
            return;
        }
        while (FpvKeyMappings.CYCLE_OBSERVATION_MODE.consumeClick()) {
            FpvObservationClient.cycle();
        }

        // Each axis is -1, 0 or 1; for example right held alone gives yaw +1, and up plus down
        // together cancel to 0.
        final float targetYawInput = (minecraft.options.keyRight.isDown() ? 1.0F : 0.0F)
                - (minecraft.options.keyLeft.isDown() ? 1.0F : 0.0F);
        final float targetPitchInput = (minecraft.options.keyUp.isDown() ? 1.0F : 0.0F)
                - (minecraft.options.keyDown.isDown() ? 1.0F : 0.0F);
        final long now = System.nanoTime();
        final double deltaSeconds = elapsedSeconds(lastControlNanos, now);
        lastControlNanos = now;
        // At a 0.05 s tick the blend is 1 - e^-0.5 ≈ 0.39, so input moves about 39% of the way to
        // its target per tick.
        final float inputBlend = responseBlend(CONTROL_RESPONSE_PER_SECOND, deltaSeconds);
        smoothYawInput += (targetYawInput - smoothYawInput) * inputBlend;
        smoothPitchInput += (targetPitchInput - smoothPitchInput) * inputBlend;
        // The ease only approaches zero asymptotically, so once released the value snaps to
        // exactly 0 below 0.001 and the server stops getting residual drift.
        if (Math.abs(smoothYawInput) < 0.001F && targetYawInput == 0.0F) {
            smoothYawInput = 0.0F;
        }
        if (Math.abs(smoothPitchInput) < 0.001F && targetPitchInput == 0.0F) {
            smoothPitchInput = 0.0F;
        }
        // Sent every online tick, including zeros, so the server always holds the latest input.
        PacketDistributor.sendToServer(new ObservationCameraNetworking.ControlPayload(smoothYawInput, smoothPitchInput));
    }

    @SubscribeEvent
    public static void lockOnClick(final InputEvent.InteractionKeyMappingTriggered event) {
        if (!isActive() || !VIDEO_SIGNAL.isOnline() || !event.isAttack()) {
            return;
        }
        PacketDistributor.sendToServer(new ObservationCameraNetworking.LockPayload());
        event.setSwingHand(false);
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void suppressPlayerMovement(final MovementInputUpdateEvent event) {
        if (!isActive() || event.getEntity() != Minecraft.getInstance().player) {
            return;
        }
        final Input input = event.getInput();
        input.forwardImpulse = 0.0F;
        input.leftImpulse = 0.0F;
        input.right = false;
        input.left = false;
        input.down = false;
        input.up = false;
        input.jumping = false;
        input.shiftKeyDown = false;
    }

    @SubscribeEvent
    public static void applyCamera(final ViewportEvent.ComputeCameraAngles event) {
        if (!isActive() || activeLevel == null) {
            return;
        }
        // With no signal because the server side is gone, the view freezes on the last frame
        // instead of following the structure.
        if (!VIDEO_SIGNAL.isOnline() && (!serverConnected || serverDestroyed)) {
            applyLastCamera(event);
            return;
        }
        final SableClientCompat.ObservationTransform base = SableClientCompat.observationTransform(
                activeLevel,
                structureId,
                localPosition,
                localForward,
                localUp,
                (float) event.getPartialTick());
        // A missing pose holds the last frame; only the 11th consecutive miss takes the signal
        // down.
        if (base == null) {
            if (++missingPoseFrames > 10) {
                VIDEO_SIGNAL.update(false, serverDestroyed);
            }
            applyLastCamera(event);
            return;
        }
        missingPoseFrames = 0;
        // A resolved pose clears the miss counter and lets the signal follow the server state
        // again.
        VIDEO_SIGNAL.update(serverConnected && !serverDestroyed, serverDestroyed);
        updateDisplayedPan();

        frame = orient(base, displayedPanYaw, displayedPanPitch);
        syncCameraEntity(frame);
        final Camera camera = event.getCamera();
        ((CameraAccessor) camera).blankmod$setPosition(frame.position());
        ((CameraAccessor) camera).blankmod$setRotation(frame.yaw(), frame.pitch());
        event.setYaw(frame.yaw());
        event.setPitch(frame.pitch());
        event.setRoll(frame.roll());
    }

    /**
     * Replays the last computed frame; before any frame exists the vanilla camera is left
     * untouched.
     */
    private static void applyLastCamera(final ViewportEvent.ComputeCameraAngles event) {
        if (frame == null) {
            return;
        }
        syncCameraEntity(frame);
        final Camera camera = event.getCamera();
        ((CameraAccessor) camera).blankmod$setPosition(frame.position());
        ((CameraAccessor) camera).blankmod$setRotation(frame.yaw(), frame.pitch());
        event.setYaw(frame.yaw());
        event.setPitch(frame.pitch());
        event.setRoll(frame.roll());
    }

    @SubscribeEvent
    public static void captureWorldProjection(final RenderLevelStageEvent event) {
        if (!isActive() || !VIDEO_SIGNAL.isOnline()
                || event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            return;
        }
        // The event's matrices are copied so later changes to them cannot alter the stored values.
        worldModelView = new Matrix4f(event.getModelViewMatrix());
        worldProjection = new Matrix4f(event.getProjectionMatrix());
        projectionCameraPosition = event.getCamera().getPosition();
        worldPartialTick = event.getPartialTick().getGameTimeDeltaPartialTick(false);
    }

    @SubscribeEvent
    public static void hideCrosshair(final RenderGuiLayerEvent.Pre event) {
        if (isActive() && VanillaGuiLayers.CROSSHAIR.equals(event.getName())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void hideHand(final RenderHandEvent event) {
        if (isActive()) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void renderHud(final RenderGuiEvent.Post event) {
        if (!isActive()) {
            return;
        }
        final GuiGraphics graphics = event.getGuiGraphics();
        final Minecraft minecraft = Minecraft.getInstance();
        final int width = graphics.guiWidth();
        final int height = graphics.guiHeight();
        // Letterbox sizes scale with the screen but keep minimums; at 480x270 side is 40, top is
        // 34 and bottom is 270 - 44 = 226.
        final int side = Math.max(28, width / 12);
        final int top = Math.max(34, height / 10);
        final int bottom = height - Math.max(44, height / 8);
        final int left = side;
        final int right = width - side;
        final int black = 0xFC000000;
        graphics.fill(0, 0, width, top, black);
        graphics.fill(0, bottom, width, height, black);
        graphics.fill(0, top, left, bottom, black);
        graphics.fill(right, top, width, bottom, black);
        // A 4-pixel bezel in mixed shades sits just outside the open window.
        graphics.fill(left - 4, top - 4, right + 4, top, 0xFF242625);
        graphics.fill(left - 4, bottom, right + 4, bottom + 4, 0xFF080909);
        graphics.fill(left - 4, top, left, bottom, 0xFF202221);
        graphics.fill(right, top, right + 4, bottom, 0xFF070808);

        graphics.hLine(left, right - 1, top, 0xFF696D69);
        graphics.vLine(left, top, bottom - 1, 0xFF555954);
        // Six 2-pixel inner bands whose alpha drops from 45 to 15 in steps of 6 darken the
        // window's edges.
        for (int inset = 0; inset < 12; inset += 2) {
            final int alpha = Math.max(5, 45 - inset * 3) << 24;
            graphics.fill(left + inset, top + inset, left + inset + 2, bottom - inset, alpha);
            graphics.fill(right - inset - 2, top + inset, right - inset, bottom - inset, alpha);
            graphics.fill(left + inset, top + inset, right - inset, top + inset + 2, alpha);
            graphics.fill(left + inset, bottom - inset - 2, right - inset, bottom - inset, alpha);
        }

        final int cx = width / 2;
        final int cy = (top + bottom) / 2;
        final int phosphor = 0xE5CED8CA;
        final int dim = 0xA08D9A8B;
        drawReticle(graphics, cx, cy, phosphor, dim);
        drawTargetBracket(graphics, left, top, right, bottom, phosphor);
        VideoSignalLossRenderer.drawZoomIndicator(graphics, left, top, right, bottom, dim);

        final Component title = Component.translatable("hud.blankmod.observation_camera.title");
        final Component track = Component.translatable(tracking
                ? "hud.blankmod.observation_camera.track"
                : "hud.blankmod.observation_camera.search");
        // Title, track state and view mode share one baseline in the top band, at least 6 pixels
        // from the top edge.
        graphics.drawString(minecraft.font, title, left + 9, Math.max(6, top / 2 - 4), phosphor, false);
        graphics.drawString(minecraft.font, track,
                right - 9 - minecraft.font.width(track), Math.max(6, top / 2 - 4), phosphor, false);
        final String modeKey = switch (FpvObservationClient.mode()) {
            case NORMAL -> "hud.blankmod.fpv.mode.normal";
            case LOW_LIGHT -> "hud.blankmod.fpv.mode.low_light";
            case THERMAL -> "hud.blankmod.fpv.mode.thermal";
        };
        final Component mode = Component.translatable("hud.blankmod.fpv.mode",
                Component.translatable(modeKey));
        graphics.drawCenteredString(minecraft.font, mode, cx, Math.max(6, top / 2 - 4), phosphor);
        // The signed error pair is shown only while tracking, centered in the bottom band, e.g.
        // "+0.25" and "-1.00".
        if (tracking) {
            final Component error = Component.translatable(
                    "hud.blankmod.observation_camera.error",
                    String.format(Locale.ROOT, "%+.2f", horizontalError),
                    String.format(Locale.ROOT, "%+.2f", verticalError));
            graphics.drawCenteredString(minecraft.font, error, cx,
                    bottom + Math.max(7, (height - bottom) / 2 - 4), dim);
        }
    }

    /**
     * Center circle and cross, a dim horizontal rule with gaps around the circle, ticks, and end
     * brackets at 100 pixels either side.
     */
    private static void drawReticle(final GuiGraphics graphics, final int cx, final int cy,
                                    final int color, final int dim) {
        final int radius = 15;
        drawCircle(graphics, cx, cy, radius, color);
        graphics.hLine(cx - 6, cx + 6, cy, color);
        graphics.vLine(cx, cy - 6, cy + 6, color);
        final int span = 100;
        graphics.hLine(cx - span, cx - radius - 7, cy, dim);
        graphics.hLine(cx + radius + 7, cx + span, cy, dim);
        for (int offset = 34; offset <= 82; offset += 16) {
            // Offsets run 34, 50, 66, 82; 34 % 32 and 66 % 32 equal 2, so those ticks are 6 pixels
            // tall and the other two are 4.
            final int tick = offset % 32 == 2 ? 6 : 4;
            graphics.vLine(cx - offset, cy - tick, cy + tick, color);
            graphics.vLine(cx + offset, cy - tick, cy + tick, color);
        }
        graphics.hLine(cx - span - 12, cx - span, cy - 5, color);
        graphics.hLine(cx - span - 12, cx - span, cy + 5, color);
        graphics.vLine(cx - span - 12, cy - 5, cy + 5, color);
        graphics.hLine(cx + span, cx + span + 12, cy - 5, color);
        graphics.hLine(cx + span, cx + span + 12, cy + 5, color);
        graphics.vLine(cx + span + 12, cy - 5, cy + 5, color);
    }

    private static void drawTargetBracket(final GuiGraphics graphics, final int left, final int top,
                                          final int right, final int bottom, final int color) {
        // Needs a live signal, an active track with target data and a computed frame; otherwise
        // nothing is drawn.
        if (!VIDEO_SIGNAL.isOnline() || !tracking || targetStructureId == null
                || targetLocalBounds == null || frame == null) {
            return;
        }
        final SableClientCompat.ObservationPose pose = SableClientCompat.observationPose(
                activeLevel, targetStructureId, targetLocalBounds, worldPartialTick);
        if (pose == null) {
            return;
        }
        // Projects with the matrices captured this frame; a point behind the camera or a missing
        // matrix gives no bracket.
        final ScreenPoint projected = project(pose.center(), graphics.guiWidth(), graphics.guiHeight());
        if (projected == null) {
            return;
        }
        // Scale the projected offset from the view center by the digital zoom factor.
        final int zoom = DigitalZoomState.factor();
        final int centerX = (left + right) / 2;
        final int centerY = (top + bottom) / 2;
        // For example at factor 2, a target projected 10 pixels right of center is drawn 20 pixels
        // right.
        final ScreenPoint point = new ScreenPoint(
                centerX + (projected.x - centerX) * zoom,
                centerY + (projected.y - centerY) * zoom);
        // Targets within 12 pixels of the window edge, or outside it, are not bracketed, so the
        // brackets stay inside the window.
        if (point.x < left + 12 || point.x > right - 12 || point.y < top + 12 || point.y > bottom - 12) {
            return;
        }
        final int halfW = 22, halfH = 16, arm = 7;
        graphics.hLine(point.x - halfW, point.x - halfW + arm, point.y - halfH, color);
        graphics.vLine(point.x - halfW, point.y - halfH, point.y - halfH + arm, color);
        graphics.hLine(point.x + halfW - arm, point.x + halfW, point.y - halfH, color);
        graphics.vLine(point.x + halfW, point.y - halfH, point.y - halfH + arm, color);
        graphics.hLine(point.x - halfW, point.x - halfW + arm, point.y + halfH, color);
        graphics.vLine(point.x - halfW, point.y + halfH - arm, point.y + halfH, color);
        graphics.hLine(point.x + halfW - arm, point.x + halfW, point.y + halfH, color);
        graphics.vLine(point.x + halfW, point.y + halfH - arm, point.y + halfH, color);
    }

    /**
     * Builds the view basis from the mount's forward and up, applies pan yaw about up and then
     * pitch about the new right, and converts the result to yaw, pitch and roll angles.
     */
    private static CameraFrame orient(final SableClientCompat.ObservationTransform base, final float yaw, final float pitch) {
        Vec3 forward = base.forward().normalize();
        // Removes up's component along forward (Gram-Schmidt) so the two stay perpendicular even
        // if the inputs are not quite.
        Vec3 up = base.up().subtract(forward.scale(base.up().dot(forward))).normalize();
        forward = ObservationCameraBlockEntity.rotate(forward, up, Math.toRadians(-yaw)).normalize();
        final Vec3 right = forward.cross(up).normalize();
        forward = ObservationCameraBlockEntity.rotate(forward, right, Math.toRadians(pitch)).normalize();
        up = ObservationCameraBlockEntity.rotate(up, right, Math.toRadians(pitch));
        // Re-orthogonalises after the pitch rotation to stop drift building up between the two
        // vectors.
        up = up.subtract(forward.scale(up.dot(forward))).normalize();
        // Forward (0,0,1) gives yaw 0 and (-1,0,0) gives yaw 90; pitch is the negated elevation,
        // so looking up gives a negative pitch.
        final float cameraYaw = (float) Math.toDegrees(Math.atan2(-forward.x, forward.z));
        final float cameraPitch = (float) -Math.toDegrees(Math.atan2(
                forward.y, Math.sqrt(forward.x * forward.x + forward.z * forward.z)));
        // Near straight up or down, crossing with world Y would give a near-zero vector, so Z is
        // used as the reference instead.
        final Vec3 worldUp = Math.abs(forward.y) < 0.99 ? new Vec3(0.0, 1.0, 0.0) : new Vec3(0.0, 0.0, 1.0);
        final Vec3 referenceRight = forward.cross(worldUp).normalize();
        final Vec3 referenceUp = referenceRight.cross(forward).normalize();
        // Roll is the angle of the rotated up around forward, measured against the reference up
        // with no roll; the pair is 0 when they match.
        final float roll = (float) Math.toDegrees(Math.atan2(
                up.dot(referenceRight), up.dot(referenceUp)));
        return new CameraFrame(base.position(), forward, up, cameraYaw, cameraPitch, roll);
    }

    /**
     * Maps a world point through the captured view and projection to GUI pixels; NDC (0,0) lands
     * at the screen center and ny = 1 at the top edge.
     */
    private static ScreenPoint project(final Vec3 world, final int width, final int height) {
        if (worldModelView == null || worldProjection == null || projectionCameraPosition == null) {
            return null;
        }
        // The point is made relative to the captured camera position before the view matrix is
        // applied, matching the matrices captured in captureWorldProjection.
        final Vec3 relative = world.subtract(projectionCameraPosition);
        final Vector4f clip = new Vector4f((float) relative.x, (float) relative.y, (float) relative.z, 1.0F);
        clip.mul(worldModelView);
        clip.mul(worldProjection);
        // A w near zero or negative means the point is at or behind the camera plane, where
        // dividing would flip or blow up the result.
        if (!Float.isFinite(clip.w) || clip.w <= 0.001F) {
            return null;
        }
        final float nx = clip.x / clip.w;
        final float ny = clip.y / clip.w;
        if (!Float.isFinite(nx) || !Float.isFinite(ny)) {
            return null;
        }
        return new ScreenPoint(
                Math.round(width * (0.5F + nx * 0.5F)),
                Math.round(height * (0.5F - ny * 0.5F)));
    }

    /**
     * Eases the displayed pan toward the server pan once per rendered frame; at 60 fps the blend
     * is 1 - e^-0.3 ≈ 0.26.
     */
    private static void updateDisplayedPan() {
        final long now = System.nanoTime();
        final double deltaSeconds = elapsedSeconds(lastCameraNanos, now);
        lastCameraNanos = now;
        final float blend = responseBlend(CAMERA_RESPONSE_PER_SECOND, deltaSeconds);
        // Yaw eases along the shortest arc: from 170 toward -170 the wrapped difference is +20, so
        // it crosses 180 instead of turning back through 0.
        displayedPanYaw = Mth.wrapDegrees(displayedPanYaw
                + Mth.wrapDegrees(panYaw - displayedPanYaw) * blend);
        displayedPanPitch += (panPitch - displayedPanPitch) * blend;
    }

    /**
     * A missing or non-advancing previous time counts as one 60 Hz frame, and long gaps are capped
     * at 0.1 s so a hitch cannot jump the ease.
     */
    private static double elapsedSeconds(final long previous, final long now) {
        if (previous <= 0L || now <= previous) {
            return 1.0 / 60.0;
        }
        return Math.min((now - previous) * 1.0E-9, 0.1);
    }

    /**
     * Frame-rate independent smoothing: the fraction of the gap closed over deltaSeconds, between
     * 0 and 1 for positive inputs.
     */
    private static float responseBlend(final double responsePerSecond, final double deltaSeconds) {
        return (float) (1.0 - Math.exp(-responsePerSecond * deltaSeconds));
    }

    /**
     * Midpoint circle algorithm: steps one octant from (radius, 0) and mirrors each point into all
     * eight; the error term decides when x steps inward.
     */
    private static void drawCircle(final GuiGraphics graphics, final int cx, final int cy, final int radius, final int color) {
        int x = radius;
        int y = 0;
        int error = 1 - radius;
        while (x >= y) {
            pixel(graphics, cx + x, cy + y, color);
            pixel(graphics, cx + y, cy + x, color);
            pixel(graphics, cx - y, cy + x, color);
            pixel(graphics, cx - x, cy + y, color);
            pixel(graphics, cx - x, cy - y, color);
            pixel(graphics, cx - y, cy - x, color);
            pixel(graphics, cx + y, cy - x, color);
            pixel(graphics, cx + x, cy - y, color);
            y++;
            if (error < 0) {
                error += 2 * y + 1;
            } else {
                x--;
                error += 2 * (y - x + 1);
            }
        }
    }

    private static void pixel(final GuiGraphics graphics, final int x, final int y, final int color) {
        graphics.fill(x, y, x + 1, y + 1, color);
    }

    /**
     * Sets old and current position and rotation to the same values, so any partial-tick
     * interpolation of the marker gives exactly the frame pose.
     */
    private static void syncCameraEntity(final CameraFrame camera) {
        if (cameraEntity == null) {
            return;
        }
        final Vec3 position = camera.position();
        cameraEntity.setPos(position);
        cameraEntity.xo = cameraEntity.xOld = position.x;
        cameraEntity.yo = cameraEntity.yOld = position.y;
        cameraEntity.zo = cameraEntity.zOld = position.z;
        cameraEntity.setYRot(camera.yaw());
        cameraEntity.setXRot(camera.pitch());
        cameraEntity.yRotO = camera.yaw();
        cameraEntity.xRotO = camera.pitch();
    }

    @SubscribeEvent
    public static void logout(final ClientPlayerNetworkEvent.LoggingOut event) {
        clear();
    }

    /**
     * Ends the session: stops the signal visuals, returns the view only if the marker still holds
     * it, discards the marker and resets every field.
     */
    private static void clear() {
        final Minecraft minecraft = Minecraft.getInstance();
        VideoSignalLossRenderer.deactivate(VIDEO_SIGNAL);
        VIDEO_SIGNAL.end();
        if (minecraft.getCameraEntity() == cameraEntity) {
            // Falls back to the local player when no prior view entity was saved; with neither,
            // the view entity is left as it is.
            final Entity restore = previousCameraEntity != null
                    ? previousCameraEntity : minecraft.player;
            if (restore != null) {
                minecraft.setCameraEntity(restore);
            }
        }
        if (cameraEntity != null) {
            cameraEntity.discard();
        }
        moduleId = null;
        structureId = null;
        targetStructureId = null;
        activeLevel = null;
        localPosition = null;
        localForward = null;
        localUp = null;
        targetLocalBounds = null;
        tracking = false;
        cameraEntity = null;
        previousCameraEntity = null;
        frame = null;
        missingPoseFrames = 0;
        serverConnected = false;
        serverDestroyed = false;
        exitKeyWasDown = false;
        displayedPanYaw = 0.0F;
        displayedPanPitch = 0.0F;
        smoothYawInput = 0.0F;
        smoothPitchInput = 0.0F;
        lastControlNanos = 0L;
        lastCameraNanos = 0L;
        worldModelView = null;
        worldProjection = null;
        projectionCameraPosition = null;
        worldPartialTick = 1.0F;
        FpvObservationClient.deactivate();
    }

    private record CameraFrame(Vec3 position, Vec3 forward, Vec3 up, float yaw, float pitch, float roll) {
    }

    private record ScreenPoint(int x, int y) {
    }
}
