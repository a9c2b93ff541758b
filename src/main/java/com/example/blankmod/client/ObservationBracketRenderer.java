/*
 * Keeps a client-side table of observed targets fed by sync payloads and draws corner brackets and
 * text labels for them on the HUD. Payloads enter through accept and remove. The client tick drops
 * expired entries and samples each target's center to estimate speed, and the level-render stage
 * captures the camera matrices and position. The GUI pass projects each target's corners through
 * those matrices, draws brackets for every visible target, then places text for the
 * highest-priority primary targets without overlap. All state is static and shared by the
 * handlers; the HUD draws nothing until a world frame has captured a projection, and logout or a
 * missing level clears everything.
 */
package com.example.blankmod.client;

import com.example.blankmod.FpvNetworking;
import com.example.blankmod.IffResolver;
import com.example.blankmod.SoundWheelConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * Draws passive observation brackets. Corner brackets are projected through the
 * captured world camera; range/IFF text is a HUD layer that is deconflicted by
 * marker priority.
 */
@EventBusSubscriber(modid = "blankmod", value = Dist.CLIENT)
public final class ObservationBracketRenderer {
    /**
     * Length, in game ticks, of the fade-out before expiry, used by fade; 100 ticks is five
     * seconds at 20 ticks per second.
     */
    private static final long FADE_TICKS = 100L;
    /**
     * Time, in nanoseconds, for a new marker's frame to shrink from its enlarged size back to
     * normal (0.22 s).
     */
    private static final long CONFIRM_SETTLE_NANOS = 220_000_000L;
    /**
     * Time, in nanoseconds, during which a new marker counts as confirming and shows its "MARKED"
     * stamp (0.65 s).
     */
    private static final long CONFIRM_TEXT_NANOS = 650_000_000L;
    /**
     * Minimum edge, in world units, that non-entity bounds are widened to before projection, so
     * that tiny targets still give a usable bracket.
     */
    private static final double MIN_WORLD_MARKER_SIZE = 2.0D;
    private static final int MIN_SCREEN_MARKER_SIZE = 6;
    /**
     * Cap on how many markers get text per frame; brackets are not capped.
     */
    private static final int MAX_DETAILED_MARKERS = 5;
    private static final int FRAME_PADDING = 1;
    private static final int NORMAL_CORNER_THICKNESS = 2;
    /**
     * Frames whose shorter side is below this many pixels get 1-pixel corners instead of
     * NORMAL_CORNER_THICKNESS.
     */
    private static final int THIN_CORNER_THRESHOLD = 20;
    /**
     * One view per (group, structure) pair, so repeated payloads for the same member update one
     * entry instead of adding another.
     */
    private static final Map<MemberKey, View> ACTIVE = new HashMap<>();
    /**
     * Camera matrices and position captured during world rendering; they stay null until the first
     * capture and after clear, and renderHud does nothing while any is null.
     */
    private static Matrix4f worldModelView;
    private static Matrix4f worldProjection;
    private static Vec3 projectionCameraPosition;
    /**
     * Partial tick from the last captured world frame, reused by the HUD pass so brackets are
     * interpolated like the world; 1.0 means "at the current tick".
     */
    private static float worldPartialTick = 1.0F;

    private ObservationBracketRenderer() {
    }

    /**
     * Inserts or refreshes a view from a sync payload. A new view stamps System.nanoTime() as its
     * confirmation start; an update keeps the old stamp, speed samples and final fields, so the
     * confirmation animation plays only on first sighting.
     */
    public static void accept(FpvNetworking.ObservationSyncPayload payload) {
        IffResolver.Status[] values = IffResolver.Status.values();
        // The wire value is clamped to a valid ordinal, so an out-of-range number picks the first
        // or last status instead of throwing.
        IffResolver.Status status = values[Math.clamp(payload.iffStatus(), 0, values.length - 1)];
        MemberKey key = new MemberKey(payload.groupId(), payload.structureId());
        View existing = ACTIVE.get(key);
        if (existing == null) {
            ACTIVE.put(key, new View(
                    payload.groupId(), payload.structureId(), payload.entityId(), status,
                    payload.localBounds(), payload.reportedPosition(), payload.gridLabel(),
                    payload.createdAt(), payload.expiresAt(), payload.primary(), System.nanoTime()));
        } else {
            existing.status = status;
            existing.entityId = payload.entityId();
            existing.localBounds = payload.localBounds();
            existing.gridLabel = payload.gridLabel();
            existing.expiresAt = payload.expiresAt();
            existing.primary = payload.primary();
        }
    }

    /**
     * Drops every member sharing the group id, whatever its structure id.
     */
    public static void remove(UUID groupId) {
        ACTIVE.keySet().removeIf(k -> k.groupId().equals(groupId));
    }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) {
        // Runs once per client tick: with no level all state is cleared, otherwise expired views
        // are dropped first and the remaining ones are sampled for speed.
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) {
            clear();
            return;
        }
        long now = mc.level.getGameTime();
        ACTIVE.values().removeIf(view -> now >= view.expiresAt);
        for (View view : ACTIVE.values()) {
            SableClientCompat.ObservationPose pose = resolvePose(mc, view, 1.0F, false);
            if (pose == null) {
                continue;
            }
            // Speed needs an earlier sample and at least one elapsed tick, which avoids dividing
            // by zero. Example: 3 blocks moved over 2 ticks gives 3 * 20 / 2 = 30 blocks per
            // second.
            if (view.lastCenter != null && now > view.lastSampleTick) {
                view.speed = view.lastCenter.distanceTo(pose.center()) * 20.0D / (now - view.lastSampleTick);
            }
            view.lastCenter = pose.center();
            view.lastSampleTick = now;
        }
    }

    @SubscribeEvent
    public static void captureProjection(RenderLevelStageEvent event) {
        // Captures only at AFTER_PARTICLES and only while markers exist. The matrices are copied
        // so the HUD pass uses them as they stood at this stage.
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_PARTICLES && !ACTIVE.isEmpty()) {
            worldModelView = new Matrix4f(event.getModelViewMatrix());
            worldProjection = new Matrix4f(event.getProjectionMatrix());
            projectionCameraPosition = event.getCamera().getPosition();
            worldPartialTick = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        }
    }

    /**
     * High priority runs this before normal-priority listeners of the same GUI event.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void renderHud(RenderGuiEvent.Post event) {
        if (ACTIVE.isEmpty() || worldModelView == null || worldProjection == null
                || projectionCameraPosition == null) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) {
            return;
        }
        GuiGraphics graphics = event.getGuiGraphics();
        int screenWidth = graphics.guiWidth();
        int screenHeight = graphics.guiHeight();
        long now = mc.level.getGameTime();
        long nowNanos = System.nanoTime();
        List<RenderedMarker> markers = new ArrayList<>();
        // First pass: resolve, project and cull each view and score it, keeping the raw projection
        // so off-screen culling is not fooled by the clamped frame.
        for (View view : ACTIVE.values()) {
            SableClientCompat.ObservationPose pose = resolvePose(mc, view, worldPartialTick, true);
            if (pose == null) {
                continue;
            }
            ProjectedBounds raw = projectBounds(pose.corners(), screenWidth, screenHeight);
            // A target is skipped if no corner projected or if its raw bounds lie entirely past
            // any screen edge.
            if (raw == null || raw.right() < 0 || raw.left() > screenWidth
                    || raw.bottom() < 0 || raw.top() > screenHeight) {
                continue;
            }

            float fade = fade(now, view.expiresAt);
            ScreenFrame frame = markerFrame(raw, screenWidth, screenHeight,
                    confirmationScale(view, nowNanos));
            double range = projectionCameraPosition.distanceTo(pose.center());
            double centerX = (frame.left() + frame.right()) * 0.5D;
            double centerY = (frame.top() + frame.bottom()) * 0.5D;
            double crosshairDistance = Math.hypot(centerX - screenWidth * 0.5D,
                    centerY - screenHeight * 0.5D);
            double priority = markerPriority(view, crosshairDistance, range,
                    screenWidth, screenHeight, nowNanos);
            markers.add(new RenderedMarker(view, pose.center(), raw, frame, range,
                    crosshairDistance, fade, priority));
        }

        // Every visible marker gets brackets; only text is limited below.
        for (RenderedMarker marker : markers) {
            int alpha = Math.clamp(Math.round(255.0F * marker.fade), 0, 255);
            drawFourCorners(graphics, marker.frame, color(marker.view.status), alpha);
        }

        // Highest priority first, so the most important labels claim screen space before others
        // are tested for overlap.
        markers.sort(Comparator.comparingDouble(RenderedMarker::priority).reversed());
        List<ScreenRect> occupied = new ArrayList<>();
        int detailed = 0;
        for (RenderedMarker marker : markers) {
            // Only primary markers get text, and only until MAX_DETAILED_MARKERS labels have been
            // placed.
            if (detailed >= MAX_DETAILED_MARKERS || !marker.view.primary) {
                continue;
            }
            DetailLevel detail = detailLevel(marker, screenWidth, screenHeight, nowNanos);
            if (detail == DetailLevel.NONE) {
                continue;
            }
            LabelLayout label = labelLayout(marker, detail, now, graphics.guiWidth(), graphics.guiHeight());
            // Skip the marker's text if its label or "MARKED" stamp would overlap one already placed.
            ScreenRect confirm = confirmationRect(marker.view, marker.frame, nowNanos);
            if (overlapsAny(label.bounds, occupied) || (confirm != null && overlapsAny(confirm, occupied))) {
                continue;
            }
            drawInformation(graphics, marker, label);
            drawConfirmation(graphics, marker.view, marker.frame, nowNanos,
                    color(marker.view.status), marker.fade);
            // Placed rectangles are grown by 3 pixels so later labels keep a gap instead of merely
            // not touching.
            occupied.add(label.bounds.inflate(3));
            if (confirm != null) {
                occupied.add(confirm.inflate(3));
            }
            detailed++;
        }
    }

    /**
     * Builds the corners and center for a view. An entity-backed view (entityId >= 0) uses the
     * live entity's box, shifted by the difference between its interpolated and current position,
     * when the entity exists and its UUID matches structureId; otherwise the stored bounds are
     * used as world bounds. Other views go through SableClientCompat.observationPose, with bounds
     * widened to the minimum size only when the caller asks for it (the HUD pass).
     */
    private static SableClientCompat.ObservationPose resolvePose(Minecraft mc, View view,
                                                                float partialTick,
                                                                boolean minimumScreenSize) {
        if (view.entityId >= 0) {
            Entity entity = mc.level == null ? null : mc.level.getEntity(view.entityId);
            AABB localBounds = view.localBounds;
            if (entity != null && entity.getUUID().equals(view.structureId)) {
                Vec3 interpolated = entity.getPosition(partialTick);
                localBounds = entity.getBoundingBox().move(interpolated.subtract(entity.position()));
            }
            return worldBoundsPose(localBounds);
        }
        AABB bounds = minimumScreenSize ? minimumWorldBounds(view.localBounds) : view.localBounds;
        return SableClientCompat.observationPose(mc.level, view.structureId, bounds, partialTick);
    }

    /**
     * Returns the eight corners of an axis-aligned box plus its center, or null for null bounds so
     * callers skip the view.
     */
    private static SableClientCompat.ObservationPose worldBoundsPose(AABB bounds) {
        if (bounds == null) {
            return null;
        }
        Vec3[] corners = new Vec3[] {
                new Vec3(bounds.minX, bounds.minY, bounds.minZ),
                new Vec3(bounds.minX, bounds.minY, bounds.maxZ),
                new Vec3(bounds.minX, bounds.maxY, bounds.minZ),
                new Vec3(bounds.minX, bounds.maxY, bounds.maxZ),
                new Vec3(bounds.maxX, bounds.minY, bounds.minZ),
                new Vec3(bounds.maxX, bounds.minY, bounds.maxZ),
                new Vec3(bounds.maxX, bounds.maxY, bounds.minZ),
                new Vec3(bounds.maxX, bounds.maxY, bounds.maxZ)
        };
        return new SableClientCompat.ObservationPose(corners, bounds.getCenter());
    }

    /**
     * Widens each axis to at least MIN_WORLD_MARKER_SIZE around an unchanged center. Example: a
     * 0.5 x 3 x 1 box becomes 2 x 3 x 2 with the same center.
     */
    private static AABB minimumWorldBounds(AABB bounds) {
        double centerX = (bounds.minX + bounds.maxX) * 0.5D;
        double centerY = (bounds.minY + bounds.maxY) * 0.5D;
        double centerZ = (bounds.minZ + bounds.maxZ) * 0.5D;
        double halfX = Math.max(bounds.getXsize(), MIN_WORLD_MARKER_SIZE) * 0.5D;
        double halfY = Math.max(bounds.getYsize(), MIN_WORLD_MARKER_SIZE) * 0.5D;
        double halfZ = Math.max(bounds.getZsize(), MIN_WORLD_MARKER_SIZE) * 0.5D;
        return new AABB(centerX - halfX, centerY - halfY, centerZ - halfZ,
                centerX + halfX, centerY + halfY, centerZ + halfZ);
    }

    /**
     * Screen-space bounding rectangle of the corners that project; corners behind the camera are
     * left out, and null means none projected.
     */
    private static ProjectedBounds projectBounds(Vec3[] corners, int width, int height) {
        double minX = Double.POSITIVE_INFINITY;
        double minY = Double.POSITIVE_INFINITY;
        double maxX = Double.NEGATIVE_INFINITY;
        double maxY = Double.NEGATIVE_INFINITY;
        int projected = 0;
        for (Vec3 corner : corners) {
            ScreenPoint point = project(corner, width, height);
            if (point == null) {
                continue;
            }
            minX = Math.min(minX, point.x());
            minY = Math.min(minY, point.y());
            maxX = Math.max(maxX, point.x());
            maxY = Math.max(maxY, point.y());
            projected++;
        }
        return projected == 0 ? null : new ProjectedBounds(minX, minY, maxX, maxY);
    }

    /**
     * Projects a world point to GUI coordinates, or returns null when it lies behind or too near
     * the camera plane. The point is made camera-relative first, matching the model-view matrix
     * captured alongside projectionCameraPosition.
     */
    private static ScreenPoint project(Vec3 world, int width, int height) {
        Vec3 relative = world.subtract(projectionCameraPosition);
        Vector4f clip = new Vector4f((float) relative.x, (float) relative.y, (float) relative.z, 1.0F);
        clip.mul(worldModelView);
        clip.mul(worldProjection);
        // w at or below 0.001 means the point is at or behind the eye, where dividing by w would
        // flip or blow up the result.
        if (!Float.isFinite(clip.w) || clip.w <= 0.001F) {
            return null;
        }
        float ndcX = clip.x / clip.w;
        float ndcY = clip.y / clip.w;
        if (!Float.isFinite(ndcX) || !Float.isFinite(ndcY)) {
            return null;
        }
        // NDC -1..1 maps to 0..width; y is flipped because screen y grows downward. Example: NDC
        // (0.5, 0.5) on a 400x200 screen gives (300, 50) before the zoom step.
        double screenX = width * (0.5D + ndcX * 0.5D);
        double screenY = height * (0.5D - ndcY * 0.5D);
        // Apply the video overlay's zoom transform to the projected point.
        VideoSignalLossRenderer.ScreenPosition zoomed = VideoSignalLossRenderer.zoomScreenPoint(
                screenX, screenY, width, height);
        return new ScreenPoint(zoomed.x(), zoomed.y());
    }

    /**
     * Turns raw projected bounds into an integer frame: pads by FRAME_PADDING each side, enforces
     * MIN_SCREEN_MARKER_SIZE, applies the confirmation scale, caps the size to the screen less 8
     * pixels, then clamps the center so the frame stays 4 pixels inside each edge. Example: raw
     * 10x4 becomes 12x6, then 14.16x7.08 at the starting scale of 1.18.
     */
    private static ScreenFrame markerFrame(ProjectedBounds raw, int width, int height,
                                           double confirmationScale) {
        double centerX = (raw.left() + raw.right()) * 0.5D;
        double centerY = (raw.top() + raw.bottom()) * 0.5D;
        double frameWidth = Math.max((raw.right() - raw.left()) + FRAME_PADDING * 2.0D,
                MIN_SCREEN_MARKER_SIZE);
        double frameHeight = Math.max((raw.bottom() - raw.top()) + FRAME_PADDING * 2.0D,
                MIN_SCREEN_MARKER_SIZE);
        frameWidth *= confirmationScale;
        frameHeight *= confirmationScale;
        // The cap keeps the clamp range below valid, since a frame wider than width - 8 would make
        // the lower bound exceed the upper.
        frameWidth = Math.min(frameWidth, Math.max(MIN_SCREEN_MARKER_SIZE, width - 8.0D));
        frameHeight = Math.min(frameHeight, Math.max(MIN_SCREEN_MARKER_SIZE, height - 8.0D));
        centerX = Math.clamp(centerX, 4.0D + frameWidth * 0.5D, width - 4.0D - frameWidth * 0.5D);
        centerY = Math.clamp(centerY, 4.0D + frameHeight * 0.5D, height - 4.0D - frameHeight * 0.5D);
        return new ScreenFrame(
                (int) Math.floor(centerX - frameWidth * 0.5D),
                (int) Math.floor(centerY - frameHeight * 0.5D),
                (int) Math.ceil(centerX + frameWidth * 0.5D),
                (int) Math.ceil(centerY + frameHeight * 0.5D));
    }

    /**
     * Eases from 1.18 down to 1.0 over CONFIRM_SETTLE_NANOS using a squared falloff. Example: at
     * 110 ms, progress is 0.5, inverse is 0.5, and the scale is 1 + 0.25 * 0.18 = 1.045.
     */
    private static double confirmationScale(View view, long nowNanos) {
        double progress = Math.clamp((nowNanos - view.confirmationStartedNanos)
                / (double) CONFIRM_SETTLE_NANOS, 0.0D, 1.0D);
        double inverse = 1.0D - progress;
        return 1.0D + inverse * inverse * 0.18D;
    }

    private static void drawFourCorners(GuiGraphics graphics, ScreenFrame frame, int rgb, int alpha) {
        int frameWidth = frame.right() - frame.left();
        int frameHeight = frame.bottom() - frame.top();
        // Corner arms are a quarter of the shorter side, kept within 3..18 pixels. Example: a
        // 40x24 frame gets 6-pixel arms, 2 pixels thick.
        int length = Math.clamp((int) Math.round(Math.min(frameWidth, frameHeight) * 0.25D), 3, 18);
        int thickness = Math.min(frameWidth, frameHeight) < THIN_CORNER_THRESHOLD
                ? 1 : NORMAL_CORNER_THICKNESS;
        // Packs alpha above the 24-bit RGB into the ARGB value GuiGraphics.fill expects.
        int color = (alpha << 24) | rgb;
        drawCornerSegments(graphics, frame, length, thickness, color);
    }

    /**
     * Draws an L at each of the four frame corners: one horizontal and one vertical arm per
     * corner, each running inward from the corner point.
     */
    private static void drawCornerSegments(GuiGraphics graphics, ScreenFrame frame, int length, int thickness,
                                           int color) {
        thickHorizontal(graphics, frame.left(), frame.left() + length, frame.top(), thickness, color);
        thickVertical(graphics, frame.left(), frame.top(), frame.top() + length, thickness, color);
        thickHorizontal(graphics, frame.right() - length, frame.right(), frame.top(), thickness, color);
        thickVertical(graphics, frame.right(), frame.top(), frame.top() + length, thickness, color);
        thickHorizontal(graphics, frame.left(), frame.left() + length, frame.bottom(), thickness, color);
        thickVertical(graphics, frame.left(), frame.bottom() - length, frame.bottom(), thickness, color);
        thickHorizontal(graphics, frame.right() - length, frame.right(), frame.bottom(), thickness, color);
        thickVertical(graphics, frame.right(), frame.bottom() - length, frame.bottom(), thickness, color);
    }

    /** Fills a horizontal line of the given thickness centred on {@code y}. */
    private static void thickHorizontal(GuiGraphics graphics, int x0, int x1, int y, int thickness, int color) {
        int offset = thickness / 2;
        // The +1 makes x1 inclusive; thickness 2 gives offset 1 and covers rows y-1 and y.
        graphics.fill(x0, y - offset, x1 + 1, y - offset + thickness, color);
    }

    /**
     * Vertical counterpart of thickHorizontal: centred on x, with y1 inclusive.
     */
    private static void thickVertical(GuiGraphics graphics, int x, int y0, int y1, int thickness, int color) {
        int offset = thickness / 2;
        graphics.fill(x - offset, y0, x - offset + thickness, y1 + 1, color);
    }

    /**
     * Chooses how much text a marker gets. While confirming it is always FULL; otherwise it is
     * FULL near the crosshair (within 14% of the screen diagonal, about 308 px on 1920x1080),
     * within 96 blocks, or at least 64 px across; COMPACT within 192 blocks or at least 20 px
     * across; otherwise NONE. Size uses the raw projection, not the padded frame.
     */
    private static DetailLevel detailLevel(RenderedMarker marker, int width, int height,
                                           long nowNanos) {
        if (isConfirming(marker.view, nowNanos)) {
            return DetailLevel.FULL;
        }
        double screenDiagonal = Math.hypot(width, height);
        double screenSize = Math.max(marker.projected.right() - marker.projected.left(),
                marker.projected.bottom() - marker.projected.top());
        if (marker.crosshairDistance <= screenDiagonal * 0.14D || marker.range <= 96.0D
                || screenSize >= 64.0D) {
            return DetailLevel.FULL;
        }
        if (marker.range <= 192.0D || screenSize >= 20.0D) {
            return DetailLevel.COMPACT;
        }
        return DetailLevel.NONE;
    }

    /**
     * Adds up to 1000 for closeness to the crosshair, 420/(1 + range/64) for nearness (210 at 64
     * blocks), 160 for primary, and 1800 while confirming, which puts confirming markers ahead of
     * every other kind of score.
     */
    private static double markerPriority(View view, double crosshairDistance, double range,
                                         int width, int height, long nowNanos) {
        double diagonal = Math.max(1.0D, Math.hypot(width, height));
        double crosshairScore = Math.max(0.0D, 1.0D - crosshairDistance / diagonal) * 1000.0D;
        double rangeScore = 420.0D / (1.0D + range / 64.0D);
        double primaryScore = view.primary ? 160.0D : 0.0D;
        double confirmationScore = isConfirming(view, nowNanos) ? 1800.0D : 0.0D;
        return crosshairScore + rangeScore + primaryScore + confirmationScore;
    }

    /**
     * Builds the label lines and places them. COMPACT shows only the status line; FULL adds grid
     * (when non-empty), position, range, speed and remaining time. The block beside the frame goes
     * right, flips left if it would overflow, and is then clamped 4 pixels inside the screen.
     */
    private static LabelLayout labelLayout(RenderedMarker marker, DetailLevel detail,
                                           long now, int width, int height) {
        View view = marker.view;
        List<Component> lines = new ArrayList<>();
        lines.add(Component.translatable("hud.blankmod.fpv.observation."
                + view.status.name().toLowerCase(Locale.ROOT)));
        if (detail == DetailLevel.FULL) {
            BlockPos localPosition = BlockPos.containing(marker.center);
            // Remaining ticks are rounded up to whole seconds: 21 ticks left gives (21 + 19) / 20
            // = 2.
            long remaining = Math.max(0L, (view.expiresAt - now + 19L) / 20L);
            if (!view.gridLabel.isEmpty()) {
                lines.add(Component.translatable("hud.blankmod.fpv.grid", view.gridLabel));
            }
            lines.add(Component.translatable("hud.blankmod.fpv.position",
                    localPosition.getX(), localPosition.getY(), localPosition.getZ()));
            lines.add(Component.translatable("hud.blankmod.fpv.range",
                    String.format(Locale.ROOT, "%.1f", marker.range)));
            lines.add(Component.translatable("hud.blankmod.fpv.target_speed",
                    String.format(Locale.ROOT, "%.1f", view.speed)));
            lines.add(Component.translatable("hud.blankmod.fpv.remaining", remaining));
        }

        Font font = Minecraft.getInstance().font;
        int textWidth = 0;
        for (Component line : lines) {
            textWidth = Math.max(textWidth, font.width(line));
        }
        // Each line takes lineHeight + 1; the trailing gap after the last line is dropped,
        // matching the step used in drawInformation.
        int textHeight = lines.size() * (font.lineHeight + 1) - 1;
        int x = marker.frame.right() + 6;
        if (x + textWidth + 6 > width) {
            x = marker.frame.left() - textWidth - 7;
        }
        x = Math.clamp(x, 4, Math.max(4, width - textWidth - 4));
        int y = Math.clamp(marker.frame.top(), 4, Math.max(4, height - textHeight - 4));
        // The bounds add 3 px horizontally and 2 px vertically around the text; drawInformation
        // fills exactly this rectangle, and overlap tests use it.
        return new LabelLayout(x, y, textWidth, textHeight, List.copyOf(lines),
                new ScreenRect(x - 3, y - 2, x + textWidth + 3, y + textHeight + 2));
    }

    private static void drawInformation(GuiGraphics graphics, RenderedMarker marker,
                                        LabelLayout layout) {
        // Background opacity follows the text fade at 72%, capped at 180, so the panel never fully
        // hides the world behind it.
        int alpha = Math.clamp(Math.round(255.0F * marker.fade), 0, 255);
        int backgroundAlpha = Math.min(180, Math.round(alpha * 0.72F));
        graphics.fill(layout.bounds.left(), layout.bounds.top(),
                layout.bounds.right(), layout.bounds.bottom(),
                backgroundAlpha << 24);
        Font font = Minecraft.getInstance().font;
        int textColor = (alpha << 24) | color(marker.view.status);
        int y = layout.y;
        for (Component line : layout.lines) {
            graphics.drawString(font, line, layout.x, y, textColor, true);
            y += font.lineHeight + 1;
        }
    }

    private static boolean overlapsAny(ScreenRect rect, List<ScreenRect> occupied) {
        for (ScreenRect other : occupied) {
            if (rect.intersects(other)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must match the geometry drawConfirmation uses so the overlap test covers what is actually
     * drawn; returns null when no stamp will be shown.
     */
    private static ScreenRect confirmationRect(View view, ScreenFrame frame, long nowNanos) {
        if (!isConfirming(view, nowNanos)) {
            return null;
        }
        Font font = Minecraft.getInstance().font;
        int centerX = (frame.left() + frame.right()) / 2;
        int y = Math.max(3, frame.top() - font.lineHeight - 5);
        int textWidth = font.width(Component.literal("MARKED"));
        return new ScreenRect(centerX - textWidth / 2 - 4, y - 2,
                centerX + textWidth / 2 + 4, y + font.lineHeight + 2);
    }

    private static boolean isConfirming(View view, long nowNanos) {
        // Negative elapsed time is treated as zero, so the stamp is shown for CONFIRM_TEXT_NANOS
        // after the view was created.
        long elapsed = Math.max(0L, nowNanos - view.confirmationStartedNanos);
        return elapsed < CONFIRM_TEXT_NANOS;
    }

    private static void drawConfirmation(GuiGraphics graphics, View view, ScreenFrame frame,
                                         long nowNanos, int rgb, float observationFade) {
        // The stamp fades linearly over CONFIRM_TEXT_NANOS and is further scaled by the marker's
        // expiry fade; its backdrop alpha is capped at 170.
        long elapsed = Math.max(0L, nowNanos - view.confirmationStartedNanos);
        if (elapsed >= CONFIRM_TEXT_NANOS) {
            return;
        }
        double progress = elapsed / (double) CONFIRM_TEXT_NANOS;
        double remaining = 1.0D - progress;
        int alpha = Math.clamp((int) Math.round(255.0D * remaining * observationFade), 0, 255);
        Component text = Component.literal("MARKED");
        Font font = Minecraft.getInstance().font;
        int centerX = (frame.left() + frame.right()) / 2;
        int y = Math.max(3, frame.top() - font.lineHeight - 5);
        int textWidth = font.width(text);
        graphics.fill(centerX - textWidth / 2 - 4, y - 2,
                centerX + textWidth / 2 + 4, y + font.lineHeight + 2,
                Math.min(170, alpha) << 24);
        graphics.drawCenteredString(font, text, centerX, y, (alpha << 24) | rgb);
    }

    /**
     * Smoothstep over the last FADE_TICKS before expiry: full opacity until then, then an eased
     * ramp to zero. Example: 25 ticks left gives x = 0.25 and 0.0625 * 2.5 = 0.156.
     */
    private static float fade(long now, long expiresAt) {
        float x = Math.clamp((expiresAt - now) / (float) FADE_TICKS, 0.0F, 1.0F);
        return x * x * (3.0F - 2.0F * x);
    }

    /**
     * Status colors come from config as 24-bit RGB; callers add the alpha byte.
     */
    private static int color(IffResolver.Status status) {
        return switch (status) {
            case FRIENDLY -> SoundWheelConfig.OBSERVATION_FRIENDLY_COLOR.get();
            case HOSTILE -> SoundWheelConfig.OBSERVATION_HOSTILE_COLOR.get();
            case UNKNOWN -> SoundWheelConfig.OBSERVATION_UNKNOWN_COLOR.get();
        };
    }

    @SubscribeEvent public static void logout(ClientPlayerNetworkEvent.LoggingOut event) { clear(); }

    /**
     * Resets everything, including the captured matrices, so a later world never projects through
     * a stale camera.
     */
    private static void clear() {
        ACTIVE.clear();
        worldProjection = null;
        worldModelView = null;
        projectionCameraPosition = null;
        worldPartialTick = 1.0F;
    }

    /**
     * Mutable per-member state: network fields are refreshed by accept, the confirmation stamp is
     * fixed at creation, and lastCenter, lastSampleTick and speed are written only by the tick
     * sampler.
     */
    private static final class View {
        private final UUID groupId, structureId;
        private int entityId;
        private IffResolver.Status status;
        private AABB localBounds;
        private final BlockPos reportedPosition;
        private String gridLabel;
        private final long createdAt;
        private long expiresAt;
        private boolean primary;
        private final long confirmationStartedNanos;
        private Vec3 lastCenter;
        private long lastSampleTick;
        private double speed;

        private View(UUID groupId, UUID structureId, int entityId, IffResolver.Status status,
                     AABB localBounds, BlockPos reportedPosition, String gridLabel, long createdAt,
                     long expiresAt, boolean primary, long confirmationStartedNanos) {
            this.groupId = groupId;
            this.structureId = structureId;
            this.entityId = entityId;
            this.status = status;
            this.localBounds = localBounds;
            this.reportedPosition = reportedPosition;
            this.gridLabel = gridLabel;
            this.createdAt = createdAt;
            this.expiresAt = expiresAt;
            this.primary = primary;
            this.confirmationStartedNanos = confirmationStartedNanos;
        }
    }

    private enum DetailLevel {
        NONE,
        COMPACT,
        FULL
    }

    private record MemberKey(UUID groupId, UUID structureId) {}
    private record ScreenPoint(double x, double y) {}
    private record ProjectedBounds(double left, double top, double right, double bottom) {}
    private record ScreenFrame(int left, int top, int right, int bottom) {}
    private record RenderedMarker(View view, Vec3 center, ProjectedBounds projected,
                                  ScreenFrame frame, double range, double crosshairDistance,
                                  float fade, double priority) {}
    private record LabelLayout(int x, int y, int width, int height,
                               List<Component> lines, ScreenRect bounds) {}

    /**
     * Integer GUI rectangle used for label collision.
     */
    private record ScreenRect(int left, int top, int right, int bottom) {
        private boolean intersects(ScreenRect other) {
            // Strict comparisons, so rectangles that only share an edge do not count as
            // overlapping.
            return left < other.right && right > other.left
                    && top < other.bottom && bottom > other.top;
        }

        private ScreenRect inflate(int margin) {
            return new ScreenRect(left - margin, top - margin, right + margin, bottom + margin);
        }
    }
}
