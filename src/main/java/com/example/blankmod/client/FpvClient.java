/*
 * Runs the client side of piloting a drone through a first-person video feed. Server session
 * payloads reach acceptSession, which starts a session by swapping the game camera to a Marker
 * entity placed at the drone's camera position. Each client tick then re-finds the drone, updates
 * the shared VIDEO_SIGNAL state, reads keys and sends control packets, while the camera-angle
 * event places the view with smoothed roll and pitch and the GUI events draw a television-style
 * frame and readouts. All state is static, and clear() resets it and restores the player's
 * previous camera entity and camera type.
 */
package com.example.blankmod.client;

import com.example.blankmod.ArtilleryExpertGogglesItem;
import com.example.blankmod.FpvDroneEntity;
import com.example.blankmod.FpvNetworking;
import com.example.blankmod.mixin.CameraAccessor;

import java.util.Locale;
import java.util.UUID;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.Input;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Marker;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = "blankmod", value = Dist.CLIENT)
public final class FpvClient {
    /**
     * Both thresholds are fractions of VIDEO_QUALITY_RANGE: the HUD warning appears at 0.65 × 160
     * = 104 blocks from the player and turns red and blinking at 0.88 × 160 = 140.8 blocks.
     */
    private static final double SIGNAL_WARNING_START = 0.65; private static final double SIGNAL_CRITICAL_START = 0.88;
    /**
     * Distance in blocks at which the computed signal strength reaches zero;
     * updateVideoSignalStrength passes 1 - distance/160, so a drone 80 blocks away gives 0.5.
     */
    private static final double VIDEO_QUALITY_RANGE = 160.0;
    /**
     * Degrees of camera turn per unit of mouse delta, so a horizontal delta of 100 turns the view
     * 15 degrees.
     */
    private static final float MOUSE_SCALE = 0.15F;
    /**
     * Exponential smoothing rates per second; at 60 frames per second the roll blend is 1 -
     * exp(-10/60) ≈ 0.154 of the remaining gap per frame.
     */
    private static final double ROLL_SMOOTHING_RATE = 10.0;
    private static final double PITCH_SMOOTHING_RATE = 8.0;
    /**
     * Caps the elapsed time fed to both smoothers, so after a stall one frame closes at most 1 -
     * exp(-1) ≈ 63% of the roll gap and 1 - exp(-0.8) ≈ 55% of the pitch gap.
     */
    private static final double MAX_ROLL_FRAME_SECONDS = 0.1;
    /**
     * Visual pitch tilt is forward speed in blocks per tick times 4, clamped to ±2.5 degrees: 0.5
     * blocks per tick gives 2.0 degrees, 1.0 gives the 2.5 cap.
     */
    private static final double FLIGHT_PITCH_SCALE = 4.0;
    private static final float MAX_FLIGHT_PITCH = 2.5F;
    /**
     * Handed to VideoSignalLossRenderer on activate, so both classes read the same link state.
     */
    private static final VideoSignalState VIDEO_SIGNAL = new VideoSignalState();
    /**
     * Non-null exactly while a session runs; isActive tests only this field.
     */
    private static UUID activeDroneId;
    /**
     * activeLevel records the world the session began in so tick can end the session when the
     * client level changes; drone is re-looked-up every tick and may be null.
     */
    private static ClientLevel activeLevel; private static FpvDroneEntity drone;
    /**
     * cameraEntity is the Marker the game renders from; previousCameraEntity is what clear puts
     * back.
     */
    private static Entity cameraEntity; private static Entity previousCameraEntity; private static boolean connected;
    /**
     * Sticky flag: payloads OR into it and only clear resets it.
     */
    private static boolean droneDestroyed;
    /**
     * missingDroneTicks counts consecutive ticks without a drone; cameraYaw and cameraPitch are
     * the pilot's look angles in degrees, pitch kept within ±85.
     */
    private static int missingDroneTicks; private static float cameraYaw; private static float cameraPitch;
    private static float smoothedFlightRoll; private static float smoothedFlightPitch;
    /**
     * A value of zero makes the next smoothing call snap straight to its target instead of
     * blending.
     */
    private static long lastRollUpdateNanos; private static long lastPitchUpdateNanos;
    /**
     * Last rendered camera position, reused to freeze the view when the signal drops.
     */
    private static Vec3 smoothedCameraPosition;
    private static CameraType previousCameraType;
    /**
     * An inactive payload ends the session; a payload with a new drone id starts one; a repeat of
     * the current id only refreshes the connected and destroyed flags and the signal.
     */
    private FpvClient() {} public static void acceptSession(FpvNetworking.SessionPayload payload) {
        if (!payload.active()) {
            clear();
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        // Without a world or player there is nothing to attach the camera to, so the payload is
        // dropped and no session starts.
        if (minecraft.level == null || minecraft.player == null) {
            return;
        }
        // clear runs first so any old marker is discarded and the earlier camera restored;
        // previousCameraEntity below then captures that restored view rather than the old marker.
        // If the drone is not loaded yet, the view starts from the player's eye position and yaw.
        if (!payload.droneId().equals(activeDroneId)) { clear(); activeDroneId = payload.droneId(); activeLevel = minecraft.level; drone = findDrone(activeLevel, activeDroneId);
            cameraYaw = drone == null ? minecraft.player.getYRot() : drone.cameraYaw(); cameraPitch = drone == null ? 0.0F : drone.cameraPitch();
            smoothedFlightRoll = 0.0F; smoothedFlightPitch = 0.0F; lastRollUpdateNanos = System.nanoTime(); lastPitchUpdateNanos = lastRollUpdateNanos; Marker virtualCamera = new Marker(EntityType.MARKER, minecraft.level);
            previousCameraEntity = minecraft.getCameraEntity(); previousCameraType = minecraft.options.getCameraType(); minecraft.options.setCameraType(CameraType.FIRST_PERSON); cameraEntity = virtualCamera;
            // The marker is positioned before it becomes the camera entity, so the first frame
            // already renders from the drone rather than from the marker's spawn point.
            smoothedCameraPosition = drone == null ? minecraft.player.getEyePosition() : cameraPosition(drone, 1.0F); syncCameraEntity(smoothedCameraPosition, cameraPitch); minecraft.setCameraEntity(virtualCamera);
            FpvObservationClient.activate();
            VIDEO_SIGNAL.begin(activeDroneId, "FPV 01", VideoSignalState.Viewport.FPV);
            VideoSignalLossRenderer.activate(VIDEO_SIGNAL);
        }
        connected = payload.connected();
        droneDestroyed |= payload.destroyed();
    // The feed counts as online only when the server reports a connection and the drone exists
    // client-side and is not removed.
    VIDEO_SIGNAL.update(connected && drone != null && !drone.isRemoved(), droneDestroyed);
    updateVideoSignalStrength(minecraft);
    }
    /**
     * Drains every queued perspective-toggle click and forces first person again. It runs before
     * each tick, before each frame and in the post-tick handler, so a toggle never takes effect
     * while piloting.
     */
    public static boolean isActive() { return activeDroneId != null; } private static void lockFirstPerson() {
        if (!isActive()) return;
        Minecraft minecraft = Minecraft.getInstance();
        // Swallow perspective toggles so the view stays in first person while piloting.
        while (minecraft.options.keyTogglePerspective.consumeClick()) {}
        minecraft.options.setCameraType(CameraType.FIRST_PERSON);
    }
    @SubscribeEvent
    public static void beforeTick(ClientTickEvent.Pre event) { lockFirstPerson(); }
    @SubscribeEvent
    public static void beforeFrame(RenderFrameEvent.Pre event) { lockFirstPerson(); }
    /**
     * hasSignal gates all control: mouse look, key commands, observation requests and control
     * packets. isViewingFrom is true only for the entity whose UUID matches the piloted drone.
     */
    public static boolean hasSignal() { return isActive() && VIDEO_SIGNAL.isOnline() && connected && drone != null && !drone.isRemoved(); } static boolean isViewingFrom(Entity entity) {
        return entity != null && activeDroneId != null && activeDroneId.equals(entity.getUUID());
    }
    /**
     * Returns true when the mouse motion is consumed. While active without signal, motion is
     * swallowed and the angles stay frozen. Example: yaw 170 plus a delta of 100 × 0.15 gives 185,
     * which wraps to -175.
     */
    public static boolean handleMouse(double deltaX, double deltaY) { if (!isActive()) return false; if (!hasSignal()) return true;
        cameraYaw = wrapDegrees(cameraYaw + (float) deltaX * MOUSE_SCALE); cameraPitch = Math.clamp(cameraPitch + (float) deltaY * MOUSE_SCALE, -85.0F, 85.0F); return true;
    }
    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) { Minecraft minecraft = Minecraft.getInstance(); if (!isActive()) return;
        lockFirstPerson();
        // Ends the session when the player is missing or dead or the client has switched to a
        // different level.
        if (minecraft.player == null || minecraft.level == null || !minecraft.player.isAlive() || minecraft.level != activeLevel) {
            clear();
            return;
        }
        // Once destroyed, the lookup is skipped and drone stays null for the rest of the session.
        drone = droneDestroyed ? null : findDrone(minecraft.level, activeDroneId);
        if (drone == null) {
            // Up to three consecutive missing ticks are tolerated; the feed is marked lost on the
            // fourth.
            if (++missingDroneTicks > 3) {
                VIDEO_SIGNAL.update(false, droneDestroyed);
            }
        } else {
            missingDroneTicks = 0;
            VIDEO_SIGNAL.update(connected, false);
            updateVideoSignalStrength(minecraft);
        }
        if (drone != null) FpvDroneSound.ensurePlaying(drone);
        if (cameraEntity == null) { clear(); return; }
        // Re-asserts the marker as camera entity every tick in case anything else switched the
        // view.
        if (minecraft.getCameraEntity() != cameraEntity) { minecraft.setCameraEntity(cameraEntity); }
        // Clicks are drained even without signal, so presses made during signal loss do not queue
        // up and fire when it returns.
        while (FpvKeyMappings.CYCLE_OBSERVATION_MODE.consumeClick()) {
            if (hasSignal()) FpvObservationClient.cycle();
        }
        while (FpvKeyMappings.TOGGLE_PAYLOAD_SAFETY.consumeClick()) {
            // hasSignal already guarantees drone is non-null before hasHePayload is called.
            if (hasSignal() && drone.hasHePayload()) PacketDistributor.sendToServer(new FpvNetworking.TogglePayloadSafetyPayload(activeDroneId));
        }
        // Without signal no control packet is sent at all.
        if (!hasSignal()) return;
        // Each axis is -1, 0 or 1 and opposite keys cancel to 0; these are the vanilla movement
        // keys, whose effect on the player is zeroed in suppressPlayerMovement.
        float forward = (minecraft.options.keyUp.isDown() ? 1.0F : 0.0F) - (minecraft.options.keyDown.isDown() ? 1.0F : 0.0F);
        float strafe = (minecraft.options.keyRight.isDown() ? 1.0F : 0.0F) - (minecraft.options.keyLeft.isDown() ? 1.0F : 0.0F);
        float vertical = (minecraft.options.keyJump.isDown() ? 1.0F : 0.0F) - (minecraft.options.keyShift.isDown() ? 1.0F : 0.0F);
        // Sent every client tick while the signal holds, with the current look angles so the
        // server receives the camera direction too.
        PacketDistributor.sendToServer(new FpvNetworking.ControlInputPayload(activeDroneId, forward, strafe, vertical, cameraYaw, cameraPitch));
    }
    public static void requestObservation() {
        if (hasSignal()) PacketDistributor.sendToServer(new FpvNetworking.ObservePayload(activeDroneId));
    } @SubscribeEvent
    public static void suppressPlayerMovement(MovementInputUpdateEvent event) {
        // Only the local player's input is zeroed, so the pilot's body stands still while the keys
        // steer the drone.
        if (!isActive() || event.getEntity() != Minecraft.getInstance().player) return;
        Input input = event.getInput();
        input.forwardImpulse = 0.0F; input.leftImpulse = 0.0F;
        input.right = false; input.left = false; input.down = false; input.up = false; input.jumping = false; input.shiftKeyDown = false;
    }
    @SubscribeEvent
    public static void exitOnUse(InputEvent.InteractionKeyMappingTriggered event) {
        // Pressing use leaves the session: the exit packet goes to the server, the item use and
        // hand swing are cancelled, and local state is cleared at once without waiting for an
        // inactive payload.
        if (!isActive() || !event.isUseItem()) return;
        PacketDistributor.sendToServer(new FpvNetworking.ExitPayload()); event.setSwingHand(false); event.setCanceled(true); clear();
    }
    @SubscribeEvent
    public static void exitOnEscape(InputEvent.Key event) { if (isActive() && event.getKey() == GLFW.GLFW_KEY_ESCAPE && event.getAction() == GLFW.GLFW_PRESS) { PacketDistributor.sendToServer(new FpvNetworking.ExitPayload()); clear(); } }
    @SubscribeEvent
    public static void applyCamera(ViewportEvent.ComputeCameraAngles event) {
        if (!isActive()) return;
        // Without signal the view freezes at the last rendered position and the smoothers are
        // driven toward zero, so any flight tilt eases back to level.
        if (!hasSignal()) {
            if (smoothedCameraPosition != null) {
                float visualPitch = Math.clamp(cameraPitch + smoothFlightPitch(0.0F), -87.5F, 87.5F);
                ((CameraAccessor) event.getCamera()).blankmod$setPosition(smoothedCameraPosition);
                ((CameraAccessor) event.getCamera()).blankmod$setRotation(cameraYaw, visualPitch);
                event.setYaw(cameraYaw); event.setPitch(visualPitch); event.setRoll(smoothFlightRoll(0.0F));
            }
            return;
        }
        // hasSignal guarantees drone is non-null from here on.
        Vec3 position = cameraPosition(drone, (float) event.getPartialTick());
        smoothedCameraPosition = position;
        double yawRadians = Math.toRadians(cameraYaw);
        // Horizontal unit vectors from yaw in the game's convention: at yaw 0 forward is (0, 0, 1)
        // and right is (-1, 0, 0).
        Vec3 right = new Vec3(-Math.cos(yawRadians), 0.0, -Math.sin(yawRadians));
        Vec3 forward = new Vec3(-Math.sin(yawRadians), 0.0, Math.cos(yawRadians));
        // Roll is sideways speed × 7.5, negated and clamped to ±5 degrees; 0.4 blocks per tick to
        // the right gives -3 degrees.
        float targetFlightRoll = (float) Math.clamp(-drone.getDeltaMovement().dot(right) * 15.0 * 0.5, -5.0, 5.0);
        float targetFlightPitch = (float) Math.clamp(drone.getDeltaMovement().dot(forward) * FLIGHT_PITCH_SCALE, -MAX_FLIGHT_PITCH, MAX_FLIGHT_PITCH);
        float flightRoll = smoothFlightRoll(targetFlightRoll);
        float visualPitch = Math.clamp(cameraPitch + smoothFlightPitch(targetFlightPitch), -87.5F, 87.5F);
        // The marker gets the same position and tilted pitch as the camera, so the camera entity
        // matches what is rendered.
        syncCameraEntity(position, visualPitch);
        Camera camera = event.getCamera();
        ((CameraAccessor) camera).blankmod$setPosition(position);
        ((CameraAccessor) camera).blankmod$setRotation(cameraYaw, visualPitch);
        event.setYaw(cameraYaw); event.setPitch(visualPitch); event.setRoll(flightRoll); }
    @SubscribeEvent
    public static void hideCrosshair(RenderGuiLayerEvent.Pre event) { if (isActive() && VanillaGuiLayers.CROSSHAIR.equals(event.getName())) event.setCanceled(true); }
    @SubscribeEvent
    public static void hideHand(RenderHandEvent event) { if (isActive()) event.setCanceled(true); }
    @SubscribeEvent
    public static void renderHud(RenderGuiEvent.Post event) { if (!isActive()) return; GuiGraphics graphics = event.getGuiGraphics(); Minecraft minecraft = Minecraft.getInstance(); int width = graphics.guiWidth(); int height = graphics.guiHeight();
        int cx = graphics.guiWidth() / 2; int cy = graphics.guiHeight() / 2; VideoSignalState.LinkQuality linkQuality = VIDEO_SIGNAL.linkQuality(); boolean linkOnline = linkQuality != VideoSignalState.LinkQuality.LOST;
        // Thermal mode swaps in a near-white palette; the other modes use a green one.
        int phosphor = FpvObservationClient.mode() == FpvObservationMode.THERMAL ? 0xE8E6E9E2 : 0xDEA8D8A0;
        int dim = FpvObservationClient.mode() == FpvObservationMode.THERMAL ? 0xA0B7BBB4 : 0xA0719B70;
        TelevisionViewport viewport = televisionViewport(width, height);
        drawTelevisionHousing(graphics, viewport, width, height); drawCrtVignette(graphics, viewport); drawSovietTelevisionReticle(graphics, minecraft, cx, cy, phosphor, dim);
        VideoSignalLossRenderer.drawZoomIndicator(graphics, viewport.left(), viewport.top(), viewport.right(), viewport.bottom(), dim);
        // Speed converts blocks per tick to blocks per second: 0.25 × 20 shows as 5.0. Both
        // readouts show zero when no drone is found.
        int frequency = drone == null ? 0 : drone.broadcastFrequencyCentiHz(); double speed = drone == null ? 0.0 : drone.getDeltaMovement().length() * 20.0;
        int labelColor = FpvObservationClient.mode() == FpvObservationMode.THERMAL ? 0xFFE7E7E7 : phosphor;
        // Vertically centres the text rows in the dark bands above and below the viewport, never
        // closer than 5 pixels to the band edge.
        int topY = Math.max(5, (viewport.top() - minecraft.font.lineHeight) / 2);
        int bottomY = viewport.bottom() + Math.max(5, (height - viewport.bottom() - minecraft.font.lineHeight) / 2);
        int textInset = viewport.left() + 8;
        Component title = Component.translatable("hud.blankmod.fpv.crt_title");
        Component link = Component.translatable(switch (linkQuality) { case STABLE -> "hud.blankmod.fpv.link.connected"; case DEGRADED -> "hud.blankmod.fpv.link.degraded"; case WEAK -> "hud.blankmod.fpv.link.weak"; case LOST -> "hud.blankmod.fpv.link.lost"; });
        Component mode = Component.translatable("hud.blankmod.fpv.mode", Component.translatable(switch (FpvObservationClient.mode()) { case NORMAL -> "hud.blankmod.fpv.mode.normal"; case LOW_LIGHT -> "hud.blankmod.fpv.mode.low_light"; case THERMAL -> "hud.blankmod.fpv.mode.thermal"; }));
        graphics.drawString(minecraft.font, title, textInset, topY, labelColor, false);
        graphics.drawCenteredString(minecraft.font, link, cx, topY, switch (linkQuality) { case STABLE -> labelColor; case DEGRADED -> 0xFFFFC857; case WEAK -> 0xFFFF745A; case LOST -> 0xFFE0B27A; });
        graphics.drawString(minecraft.font, mode, viewport.right() - 8 - minecraft.font.width(mode), topY, labelColor, false);
        Component frequencyText = Component.translatable("hud.blankmod.fpv.frequency", ArtilleryExpertGogglesItem.formatFrequency(frequency));
        Component speedText = Component.translatable("hud.blankmod.fpv.speed", String.format(Locale.ROOT, "%.1f", speed));
        graphics.drawString(minecraft.font, frequencyText, textInset, bottomY, labelColor, false);
        graphics.drawString(minecraft.font, speedText, viewport.right() - 8 - minecraft.font.width(speedText), bottomY, labelColor, false);
        if (drone != null && drone.hasHePayload()) {
            Component safety = Component.translatable(drone.isPayloadArmed() ? "hud.blankmod.fpv.payload_armed" : "hud.blankmod.fpv.payload_safe");
            graphics.drawCenteredString(minecraft.font, safety, cx, bottomY, drone.isPayloadArmed() ? 0xFFFF6B4A : 0xFF9FCB9A);
        }
        // The centre shows the lost message when the link is down; otherwise the range warning may
        // show.
        if (!linkOnline) { Component lost = Component.translatable("hud.blankmod.fpv.link.lost_center"); graphics.drawCenteredString(minecraft.font, lost, cx, cy + 54, 0xFFE0B27A); }
        else if (minecraft.player != null && drone != null) {
            double distanceRatio = minecraft.player.distanceTo(drone) / VIDEO_QUALITY_RANGE;
            if (distanceRatio >= SIGNAL_WARNING_START) {
                // Remaining range as a percentage: a distance ratio of 0.9 shows 10.
                int remaining = Math.clamp((int) Math.round((1.0 - distanceRatio) * 100.0), 0, 100);
                Component warning = Component.translatable("hud.blankmod.fpv.signal_warning", remaining);
                int warningColor = distanceRatio >= SIGNAL_CRITICAL_START ? 0xFFFF5A42 : 0xFFFFC857;
                // Near the range limit the warning blinks.
                if (distanceRatio < SIGNAL_CRITICAL_START || (minecraft.level.getGameTime() / 5L & 1L) == 0L) {
                    int warningY = viewport.top() + Math.max(18, viewport.height() / 10);
                    int halfWidth = minecraft.font.width(warning) / 2;
                    // A dark box padded 7 pixels sideways and 4 vertically, with 2-pixel bars in
                    // the warning colour on its top and bottom edges.
                    graphics.fill(cx - halfWidth - 7, warningY - 4, cx + halfWidth + 7, warningY + minecraft.font.lineHeight + 4, 0xC4000000);
                    graphics.fill(cx - halfWidth - 7, warningY - 4, cx + halfWidth + 7, warningY - 2, warningColor);
                    graphics.fill(cx - halfWidth - 7, warningY + minecraft.font.lineHeight + 2, cx + halfWidth + 7, warningY + minecraft.font.lineHeight + 4, warningColor);
                    graphics.drawCenteredString(minecraft.font, warning, cx, warningY, warningColor);
                }
            }
        } }
    /**
     * Screen rectangle of the picture area; right and bottom are exclusive edges.
     */
    private record TelevisionViewport(int left, int top, int right, int bottom) {
        int width() { return right - left; }
        int height() { return bottom - top; }
    }
    /**
     * Example for a 480×270 GUI: side 12, top 30, bottom 270 - 42 = 228, giving (12, 30, 468,
     * 228). When fewer than 81 rows would remain, tighter margins apply: height 150 gives top 18
     * and bottom 126.
     */
    private static TelevisionViewport televisionViewport(int width, int height) {
        int side = Math.max(12, width / 38); int top = Math.max(30, height / 9);
        int bottom = height - Math.max(42, height / 7);
        if (bottom <= top + 80) { top = Math.max(18, height / 12); bottom = height - Math.max(24, height / 10); }
        return new TelevisionViewport(side, top, width - side, bottom);
    }
    /**
     * Fills everything outside the viewport with near-opaque black, adds a 4-pixel bevel with a
     * lighter top and left and a darker bottom and right, then 1-pixel edge lines just inside the
     * picture.
     */
    private static void drawTelevisionHousing(GuiGraphics graphics, TelevisionViewport viewport, int width, int height) {
        int black = 0xF9000000; graphics.fill(0, 0, width, viewport.top(), black); graphics.fill(0, viewport.bottom(), width, height, black);
        graphics.fill(0, viewport.top(), viewport.left(), viewport.bottom(), black); graphics.fill(viewport.right(), viewport.top(), width, viewport.bottom(), black);
        graphics.fill(viewport.left() - 4, viewport.top() - 4, viewport.right() + 4, viewport.top(), 0xFF252928);
        graphics.fill(viewport.left() - 4, viewport.bottom(), viewport.right() + 4, viewport.bottom() + 4, 0xFF080909);
        graphics.fill(viewport.left() - 4, viewport.top(), viewport.left(), viewport.bottom(), 0xFF222625);
        graphics.fill(viewport.right(), viewport.top(), viewport.right() + 4, viewport.bottom(), 0xFF070808);
        graphics.hLine(viewport.left(), viewport.right() - 1, viewport.top(), 0xFF6A6E6C);
        graphics.vLine(viewport.left(), viewport.top(), viewport.bottom() - 1, 0xFF555A57); graphics.hLine(viewport.left(), viewport.right() - 1, viewport.bottom() - 1, 0xFF151716);
        graphics.vLine(viewport.right() - 1, viewport.top(), viewport.bottom() - 1, 0xFF121413);
    }
    private static void drawCrtVignette(GuiGraphics graphics, TelevisionViewport viewport) {
        // At least six layers; each layer draws a 2-pixel black frame inset by its index, with
        // alpha 28, 25, 22 and so on down to a floor of 4, and the overlapping frames darken
        // toward the edges.
        int layers = Math.max(6, Math.min(viewport.width(), viewport.height()) / 50);
        for (int layer = 0; layer < layers; layer++) { int alpha = Math.max(4, 28 - layer * 3); int color = alpha << 24;
            graphics.fill(viewport.left() + layer, viewport.top() + layer, viewport.left() + layer + 2, viewport.bottom() - layer, color);
            graphics.fill(viewport.right() - layer - 2, viewport.top() + layer, viewport.right() - layer, viewport.bottom() - layer, color);
            graphics.fill(viewport.left() + layer, viewport.top() + layer, viewport.right() - layer, viewport.top() + layer + 2, color);
            graphics.fill(viewport.left() + layer, viewport.bottom() - layer - 2, viewport.right() - layer, viewport.bottom() - layer, color);
        }
    }
    private static void drawSovietTelevisionReticle(GuiGraphics graphics, Minecraft minecraft, int cx, int cy, int color, int dim) {
        // Horizontal arm length, at least 82 pixels, leaving a 26-pixel gap at the centre.
        int span = Math.max(82, Math.min(graphics.guiWidth(), graphics.guiHeight()) / 5);
        graphics.hLine(cx - span, cx - 13, cy, dim); graphics.hLine(cx + 13, cx + span, cy, dim);
        // Tick marks every 24 pixels along the arms, taller (7) at multiples of 48 and shorter (4)
        // in between.
        for (int offset = 24; offset < span; offset += 24) {
            int tick = offset % 48 == 0 ? 7 : 4; graphics.vLine(cx - offset, cy - tick, cy + tick, color); graphics.vLine(cx + offset, cy - tick, cy + tick, color);
        }
        // Two diagonals meeting at (cx, cy - 1) form a chevron, with a vertical stem below it
        // ending in a short bar.
        drawDiagonal(graphics, cx - 11, cy + 10, cx, cy - 1, color); drawDiagonal(graphics, cx, cy - 1, cx + 11, cy + 10, color);
        graphics.vLine(cx, cy + 10, cy + 30, dim); graphics.hLine(cx - 3, cx + 3, cy + 30, color);
        // A vertical ladder to the right of centre with seven rungs 22 pixels apart; the middle
        // rung is longer and the others are labelled 6, 4, 2, 2, 4, 6.
        int ladderX = cx + Math.max(54, span / 2); graphics.vLine(ladderX, cy - 72, cy + 72, dim);
        for (int index = -3; index <= 3; index++) { int y = cy + index * 22; int length = index == 0 ? 13 : 8; graphics.hLine(ladderX - length, ladderX, y, color);
            if (index != 0) graphics.drawString(minecraft.font, Integer.toString(Math.abs(index) * 2), ladderX + 4, y - 4, dim, false);
        }
        graphics.hLine(cx - 4, cx + 4, cy - 40, color); graphics.vLine(cx, cy - 44, cy - 36, color);
    }
    // Bresenham line, one pixel at a time.
    private static void drawDiagonal(GuiGraphics graphics, int x0, int y0, int x1, int y1, int color) {
        // dy is kept negative so that one error term steps x when doubled >= dy and y when doubled
        // <= dx; the loop ends only when the endpoint pixel has been drawn.
        int dx = Math.abs(x1 - x0); int sx = x0 < x1 ? 1 : -1; int dy = -Math.abs(y1 - y0); int sy = y0 < y1 ? 1 : -1; int error = dx + dy;
        while (true) { graphics.fill(x0, y0, x0 + 1, y0 + 1, color); if (x0 == x1 && y0 == y1) return; int doubled = error * 2;
            if (doubled >= dy) { error += dy; x0 += sx; } if (doubled <= dx) { error += dx; y0 += sy; }
        }
    }
    @SubscribeEvent
    public static void logout(ClientPlayerNetworkEvent.LoggingOut event) { clear(); }
    private static Vec3 cameraPosition(FpvDroneEntity entity, float partialTick) { return entity.getCameraWorldPosition(partialTick); }
    /**
     * Strength is 1 minus the distance ratio; nothing is updated without a player or drone.
     */
    private static void updateVideoSignalStrength(Minecraft minecraft) {
        if (minecraft.player == null || drone == null) return;
        double distanceRatio = minecraft.player.distanceTo(drone) / VIDEO_QUALITY_RANGE;
        VIDEO_SIGNAL.updateSignalStrength(1.0 - distanceRatio);
    }
    /**
     * Setting the previous position and rotation equal to the current ones makes the renderer's
     * interpolation land exactly on this pose whatever the partial tick.
     */
    private static void syncCameraEntity(Vec3 position, float pitch) {
        if (cameraEntity == null) return;
        cameraEntity.setPos(position); cameraEntity.xo = cameraEntity.xOld = position.x; cameraEntity.yo = cameraEntity.yOld = position.y; cameraEntity.zo = cameraEntity.zOld = position.z;
        cameraEntity.setYRot(cameraYaw); cameraEntity.setXRot(pitch); cameraEntity.yRotO = cameraYaw; cameraEntity.xRotO = pitch;
    }
    /**
     * Linear scan of the entities the client renders; returns null when the drone is not loaded on
     * the client.
     */
    private static FpvDroneEntity findDrone(ClientLevel level, UUID id) { if (level == null || id == null) return null; for (Entity entity : level.entitiesForRendering()) if (entity instanceof FpvDroneEntity found && id.equals(found.getUUID())) return found; return null; }
    /**
     * Wraps into [-180, 180): 190 becomes -170, -190 becomes 170, and 540 reduces to 180 and then
     * to -180.
     */
    private static float wrapDegrees(float value) { value %= 360.0F; if (value >= 180.0F) value -= 360.0F; if (value < -180.0F) value += 360.0F; return value; }
    /**
     * Frame-rate independent exponential approach: each call closes 1 - exp(-rate × elapsed
     * seconds) of the gap to the target, with elapsed time capped at MAX_ROLL_FRAME_SECONDS.
     */
    private static float smoothFlightRoll(float targetRoll) {
        long now = System.nanoTime();
        if (lastRollUpdateNanos == 0L) {
            lastRollUpdateNanos = now;
            smoothedFlightRoll = targetRoll;
            return smoothedFlightRoll;
        }
        double frameSeconds = Math.clamp((now - lastRollUpdateNanos) * 1.0E-9, 0.0, MAX_ROLL_FRAME_SECONDS);
        lastRollUpdateNanos = now;
        float blend = (float) (1.0 - Math.exp(-ROLL_SMOOTHING_RATE * frameSeconds));
        smoothedFlightRoll += (targetRoll - smoothedFlightRoll) * blend;
        // Snaps to the target once within 0.001 degrees so the value settles exactly instead of
        // creeping forever.
        if (Math.abs(targetRoll - smoothedFlightRoll) < 0.001F) smoothedFlightRoll = targetRoll;
        return smoothedFlightRoll;
    }
    private static float smoothFlightPitch(float targetPitch) {
        long now = System.nanoTime();
        if (lastPitchUpdateNanos == 0L) {
            lastPitchUpdateNanos = now;
            smoothedFlightPitch = targetPitch;
            return smoothedFlightPitch;
        }
        // Same scheme as roll, with its own timestamp and the slower pitch rate, so the two angles
        // ease independently.
        double frameSeconds = Math.clamp((now - lastPitchUpdateNanos) * 1.0E-9, 0.0, MAX_ROLL_FRAME_SECONDS);
        lastPitchUpdateNanos = now;
        float blend = (float) (1.0 - Math.exp(-PITCH_SMOOTHING_RATE * frameSeconds));
        smoothedFlightPitch += (targetPitch - smoothedFlightPitch) * blend;
        if (Math.abs(targetPitch - smoothedFlightPitch) < 0.001F) smoothedFlightPitch = targetPitch;
        return smoothedFlightPitch;
    }
    /**
     * Ends the observation mode, the loss renderer and the signal, then puts back the previous
     * camera entity, or the player if none was saved, but only if our marker is still the active
     * camera. Each restore checks for null, so it also runs when no session exists.
     */
    private static void clear() { Minecraft minecraft = Minecraft.getInstance(); FpvObservationClient.deactivate(); VideoSignalLossRenderer.deactivate(VIDEO_SIGNAL); VIDEO_SIGNAL.end(); if (minecraft.getCameraEntity() == cameraEntity) { Entity restore = previousCameraEntity != null ? previousCameraEntity : minecraft.player; if (restore != null) minecraft.setCameraEntity(restore); }
        if (cameraEntity != null) cameraEntity.discard();
        // Resetting both timestamps to zero makes the next session's first smoothing call snap
        // straight to its target.
        if (previousCameraType != null) minecraft.options.setCameraType(previousCameraType); previousCameraType = null; activeDroneId = null; activeLevel = null; drone = null; cameraEntity = null; previousCameraEntity = null; connected = false; droneDestroyed = false; missingDroneTicks = 0; smoothedFlightRoll = 0.0F; smoothedFlightPitch = 0.0F; lastRollUpdateNanos = 0L; lastPitchUpdateNanos = 0L; smoothedCameraPosition = null; }
}
