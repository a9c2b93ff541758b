/*
 * Draws a simulated camera feed over the GUI while a VideoSignalState is active, running at
 * highest priority in the pre-GUI render event. While the link is online it can zoom the main
 * framebuffer around a viewport box, copies the result into an offscreen snapshot, and sometimes
 * writes that snapshot back whole or torn to imitate stalled or torn frames. Once the link drops,
 * the last snapshot is shown again, or black if none exists. Scanlines, noise, darkening and loss
 * labels then go over the box. All state is static, and every pseudo-random choice comes from a
 * frame counter that advances once per drawn frame.
 */
package com.example.blankmod.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.GlStateManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

@EventBusSubscriber(modid = "blankmod", value = Dist.CLIENT)
public final class VideoSignalLossRenderer {
    /**
     * Copy of the main target from the latest capture, at the size main had then; it is rebuilt
     * when main's size changes.
     */
    private static TextureTarget lastFrame;
    /**
     * Half-resolution copy of main that the digital zoom reads from; it is released together with
     * lastFrame.
     */
    private static TextureTarget sensorFrame;
    private static VideoSignalState activeState;
    /**
     * True only while lastFrame holds a captured frame, so restore is never reached with a null
     * target.
     */
    private static boolean captured;
    /**
     * Drives every modulo test and noise seed, so the pattern of one frame is fixed by this count
     * alone.
     */
    private static long frameSeed;

    private VideoSignalLossRenderer() {
    }

    /**
     * The comparison is by identity: switching to another state object drops the old feed's
     * snapshot, while re-activating the same object keeps it.
     */
    public static void activate(VideoSignalState state) {
        if (activeState != state) {
            releaseSnapshot();
        }
        activeState = state;
    }

    public static void deactivate(VideoSignalState state) {
        // A call for a state that is no longer current is ignored, so ending an older feed cannot
        // clear a newer one.
        if (activeState != state) {
            return;
        }
        activeState = null;
        releaseSnapshot();
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void render(RenderGuiEvent.Pre event) {
        VideoSignalState state = activeState;
        if (state == null || !state.isActive()) {
            return;
        }

        GuiGraphics graphics = event.getGuiGraphics();
        Minecraft minecraft = Minecraft.getInstance();
        RenderTarget main = minecraft.getMainRenderTarget();
        // With no area there is nothing to copy, and the snapshot targets would be sized from
        // zero.
        if (main.width <= 0 || main.height <= 0) {
            return;
        }

        var status = state.status();
        Bounds viewport = viewport(state.viewport(), graphics.guiWidth(), graphics.guiHeight());
        // Zoom and thermal specks are applied before capture, so any snapshot shown later already
        // holds the zoomed image.
        if (status == VideoSignalState.Status.ONLINE) {
            applyDigitalZoom(graphics, main, viewport);
            if (FpvObservationClient.mode() == FpvObservationMode.THERMAL) {
                drawThermalSensorNoise(graphics, viewport);
            }
            var quality = state.linkQuality();
            // A weak link occasionally keeps showing the previous frame instead of capturing a new one
            boolean weakHold = captured
                    && quality == VideoSignalState.LinkQuality.WEAK
                    && Math.floorMod(frameSeed, 17L) == 0L;
            if (!weakHold) {
                capture(graphics, main);
            }
            // A weak link tears every 6th frame and a degraded one every 19th. Unless the frame is
            // held, the fresh capture is taken first and is then written back shifted.
            boolean weakTear = quality == VideoSignalState.LinkQuality.WEAK
                    && Math.floorMod(frameSeed, 6L) == 0L;
            boolean degradedTear = quality == VideoSignalState.LinkQuality.DEGRADED
                    && Math.floorMod(frameSeed, 19L) == 0L;
            if (captured && (weakHold || weakTear || degradedTear)) {
                restore(graphics, main, weakTear || degradedTear);
            }
        } else if (captured) {
            restore(graphics, main, status == VideoSignalState.Status.INTERFERENCE);
        }
        // Black only stands in when no frame was ever captured for this feed.
        if (!captured && status != VideoSignalState.Status.ONLINE) {
            graphics.fill(viewport.left, viewport.top, viewport.right, viewport.bottom, 0xff000000);
        }
        drawScanlines(graphics, viewport);
        drawNoise(graphics, viewport, state, status);
        // Incremented last, so every helper sees the same value within one frame.
        frameSeed++;
    }

    private static void capture(GuiGraphics graphics, RenderTarget main) {
        // Flushing sends batched GUI geometry to the framebuffer before the raw GL copy reads it.
        graphics.flush();
        if (lastFrame == null || lastFrame.width != main.width || lastFrame.height != main.height) {
            // releaseSnapshot also drops sensorFrame and clears captured; the flag is set again
            // once the blit succeeds.
            releaseSnapshot();
            lastFrame = new TextureTarget(main.width, main.height, false, Minecraft.ON_OSX);
        }
        withFramebufferState(() -> blit(main, lastFrame));
        captured = true;
    }

    /**
     * Callers check captured first, because lastFrame is null without a capture.
     */
    private static void restore(GuiGraphics graphics, RenderTarget main, boolean tornSnapshot) {
        graphics.flush();
        withFramebufferState(() -> {
            if (tornSnapshot) {
                blitTorn(lastFrame, main);
            } else {
                blit(lastFrame, main);
            }
        });
    }

    // Runs raw GL framebuffer operations and restores the bindings, viewport and scissor state afterwards
    private static void withFramebufferState(Runnable draw) {
        int previousRead = GL11.glGetInteger(GL30.GL_READ_FRAMEBUFFER_BINDING);
        int previousDraw = GL11.glGetInteger(GL30.GL_DRAW_FRAMEBUFFER_BINDING);
        int previousTexture = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
        int[] previousViewport = new int[4];
        GL11.glGetIntegerv(GL11.GL_VIEWPORT, previousViewport);
        boolean scissor = GL11.glIsEnabled(GL11.GL_SCISSOR_TEST);
        try {
            // The scissor test also clips glBlitFramebuffer, so it is switched off to copy full
            // frames.
            GL11.glDisable(GL11.GL_SCISSOR_TEST);
            draw.run();
        } finally {
            GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, previousRead);
            GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, previousDraw);
            // Rebinding through GlStateManager keeps its cached texture binding in step with the
            // real GL state.
            GlStateManager._bindTexture(previousTexture);
            GL11.glViewport(
                    previousViewport[0],
                    previousViewport[1],
                    previousViewport[2],
                    previousViewport[3]
            );
            if (scissor) {
                GL11.glEnable(GL11.GL_SCISSOR_TEST);
            }
        }
    }

    /**
     * Copies the whole colour area with nearest sampling, stretching when the sizes differ, for
     * example main to the half-size sensorFrame.
     */
    private static void blit(RenderTarget from, RenderTarget to) {
        GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, from.frameBufferId);
        GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, to.frameBufferId);
        GL30.glBlitFramebuffer(
                0,
                0,
                from.width,
                from.height,
                0,
                0,
                to.width,
                to.height,
                GL11.GL_COLOR_BUFFER_BIT,
                GL11.GL_NEAREST
        );
    }

    // Copies the frame in horizontal strips, each shifted sideways by a pseudo-random offset
    private static void blitTorn(RenderTarget from, RenderTarget to) {
        GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, from.frameBufferId);
        GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, to.frameBufferId);
        int strips = 9;
        for (int i = 0; i < strips; i++) {
            // Integer division spreads the rounding over nine strips; for a height of 1080, strip
            // 0 covers rows 0 to 120.
            int srcTop = from.height * i / strips;
            int srcBottom = from.height * (i + 1) / strips;
            // With a non-negative frameSeed the shift lies in -12..12; for frameSeed 0 and strip 1
            // it is 17 - 12 = 5 pixels right. Columns pushed off the target are clipped, and the
            // exposed edge keeps main's existing pixels.
            int offset = (int) ((frameSeed * 31L + i * 17L) % 25L - 12L);
            int dstTop = to.height * i / strips;
            int dstBottom = to.height * (i + 1) / strips;
            GL30.glBlitFramebuffer(
                    0,
                    srcTop,
                    from.width,
                    srcBottom,
                    offset,
                    dstTop,
                    to.width + offset,
                    dstBottom,
                    GL11.GL_COLOR_BUFFER_BIT,
                    GL11.GL_NEAREST
            );
        }
    }

    /**
     * Copies main into the half-resolution sensorFrame, then blits a rectangle centred on the
     * viewport and 1/zoom of its size back over the viewport's framebuffer area. The image is
     * magnified and also visibly lower in resolution.
     */
    private static void applyDigitalZoom(GuiGraphics graphics, RenderTarget main, Bounds viewport) {
        int zoom = DigitalZoomState.factor();
        if (zoom == 1) {
            return;
        }
        graphics.flush();
        int sensorWidth = Math.max(1, main.width / 2);
        int sensorHeight = Math.max(1, main.height / 2);
        if (sensorFrame == null || sensorFrame.width != sensorWidth || sensorFrame.height != sensorHeight) {
            if (sensorFrame != null) {
                sensorFrame.destroyBuffers();
            }
            sensorFrame = new TextureTarget(sensorWidth, sensorHeight, false, Minecraft.ON_OSX);
        }
        Minecraft minecraft = Minecraft.getInstance();
        int guiWidth = Math.max(1, minecraft.getWindow().getGuiScaledWidth());
        int guiHeight = Math.max(1, minecraft.getWindow().getGuiScaledHeight());
        withFramebufferState(() -> {
            blit(main, sensorFrame);
            // Framebuffer coordinates start at the bottom, so the GUI y axis is flipped
            int dstLeft = Math.clamp((int) Math.floor((double) viewport.left * main.width / guiWidth), 0, main.width - 1);
            int dstRight = Math.clamp((int) Math.ceil((double) viewport.right * main.width / guiWidth), dstLeft + 1, main.width);
            int dstBottom = Math.clamp((int) Math.floor((double) (guiHeight - viewport.bottom) * main.height / guiHeight), 0, main.height - 1);
            int dstTop = Math.clamp((int) Math.ceil((double) (guiHeight - viewport.top) * main.height / guiHeight), dstBottom + 1, main.height);
            double sensorScaleX = (double) sensorFrame.width / main.width;
            double sensorScaleY = (double) sensorFrame.height / main.height;
            // Example: a viewport 1600 pixels wide, sensor scale 0.5 and zoom 2 give a source 400
            // sensor pixels wide.
            int sourceWidth = Math.max(1, (int) Math.round((dstRight - dstLeft) * sensorScaleX / zoom));
            int sourceHeight = Math.max(1, (int) Math.round((dstTop - dstBottom) * sensorScaleY / zoom));
            int centerX = (int) Math.round((dstLeft + dstRight) * 0.5 * sensorScaleX);
            int centerY = (int) Math.round((dstBottom + dstTop) * 0.5 * sensorScaleY);
            // Clamping shifts the source rectangle inward so it never reads past the edges of
            // sensorFrame.
            int sourceLeft = Math.clamp(centerX - sourceWidth / 2, 0, sensorFrame.width - sourceWidth);
            int sourceBottom = Math.clamp(centerY - sourceHeight / 2, 0, sensorFrame.height - sourceHeight);
            GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, sensorFrame.frameBufferId);
            GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, main.frameBufferId);
            GL30.glBlitFramebuffer(
                    sourceLeft,
                    sourceBottom,
                    sourceLeft + sourceWidth,
                    sourceBottom + sourceHeight,
                    dstLeft,
                    dstBottom,
                    dstRight,
                    dstTop,
                    GL11.GL_COLOR_BUFFER_BIT,
                    GL11.GL_NEAREST
            );
        });
    }

    /**
     * Scatters 34 faint specks using a 64-bit linear congruential sequence seeded from frameSeed.
     * A faint dark line steps down 7 rows per frame and wraps within the box.
     */
    private static void drawThermalSensorNoise(GuiGraphics graphics, Bounds viewport) {
        long seed = frameSeed * 2862933555777941757L + 3037000493L;
        int width = Math.max(1, viewport.right - viewport.left - 8);
        int height = Math.max(1, viewport.bottom - viewport.top - 8);
        for (int i = 0; i < 34; i++) {
            seed = seed * 6364136223846793005L + 1442695040888963407L;
            // floorMod keeps the position non-negative even when the shifted bits cast to a
            // negative int, and the +4 keeps specks inset from the box edges.
            int x = viewport.left + 4 + Math.floorMod((int) (seed >>> 24), width);
            seed = seed * 6364136223846793005L + 1442695040888963407L;
            int y = viewport.top + 4 + Math.floorMod((int) (seed >>> 24), height);
            // gray is 92..155 and is drawn at alpha 18, so each speck is faint.
            int gray = 92 + (int) (seed >>> 57 & 63L);
            graphics.fill(x, y, x + 1, y + 1, (18 << 24) | (gray << 16) | (gray << 8) | gray);
        }
        int row = viewport.top + 3 + Math.floorMod((int) (frameSeed * 7L), Math.max(1, height));
        graphics.fill(viewport.left + 2, row, viewport.right - 2, row + 1, 0x09000000);
    }

    /**
     * Draws the zoom label in the lower-left corner of the given box. For 0.8 s after a zoom
     * change it also fades in a centred value; at 0.4 s its alpha is round(0.5 * 190) = 95.
     */
    public static void drawZoomIndicator(GuiGraphics graphics, int left, int top, int right, int bottom, int color) {
        Minecraft minecraft = Minecraft.getInstance();
        Component label = Component.literal("ZOOM " + DigitalZoomState.factor() + "X");
        int x = left + 8;
        int y = bottom - minecraft.font.lineHeight - 7;
        int width = minecraft.font.width(label);
        graphics.fill(x - 3, y - 2, x + width + 3, y + minecraft.font.lineHeight + 2, 0x92000000);
        graphics.drawString(minecraft.font, label, x, y, color, false);

        double elapsed = DigitalZoomState.changeAgeSeconds();
        if (elapsed < 0.8) {
            int alpha = Math.clamp((int) Math.round((0.8 - elapsed) / 0.8 * 190.0), 0, 190);
            int transientColor = (alpha << 24) | (color & 0xffffff);
            Component value = Component.literal(DigitalZoomState.factor() + "X");
            graphics.drawCenteredString(minecraft.font, value, (left + right) / 2, (top + bottom) / 2 + 27, transientColor);
        }
    }

    /**
     * Scales a point away from the viewport centre by the zoom factor. Example: centre 240, x 250
     * and zoom 2 give 260. The point comes back unchanged when no feed is active or the zoom is 1.
     */
    public static ScreenPosition zoomScreenPoint(double screenX, double screenY, int screenWidth, int screenHeight) {
        VideoSignalState state = activeState;
        int zoom = DigitalZoomState.factor();
        if (state == null || !state.isActive() || zoom == 1) {
            return new ScreenPosition(screenX, screenY);
        }
        Bounds bounds = viewport(state.viewport(), screenWidth, screenHeight);
        double centerX = (bounds.left + bounds.right) * 0.5;
        double centerY = (bounds.top + bounds.bottom) * 0.5;
        return new ScreenPosition(
                centerX + (screenX - centerX) * zoom,
                centerY + (screenY - centerY) * zoom
        );
    }

    private static void drawScanlines(GuiGraphics graphics, Bounds viewport) {
        int color = 0x10000000;
        // One-pixel dark line every fourth row, inset 2 pixels from each side.
        for (int y = viewport.top + 2; y < viewport.bottom - 2; y += 4) {
            graphics.fill(viewport.left + 2, y, viewport.right - 2, y + 1, color);
        }
    }

    private static void drawNoise(
            GuiGraphics graphics,
            Bounds viewport,
            VideoSignalState state,
            VideoSignalState.Status status
    ) {
        double interference = status == VideoSignalState.Status.ONLINE ? state.interferenceAmount() : 0.0;
        // Example: ONLINE with interference 0.5 gives 16 + 62 = 78 specks at alpha 22 + 33 = 55;
        // every offline status uses alpha 95.
        int count = switch (status) {
            case ONLINE -> 16 + (int) Math.round(124.0 * interference);
            case INTERFERENCE -> 70;
            case FROZEN -> 105;
            case SIGNAL_LOST, DEVICE_LOST -> 210;
        };
        double seconds = state.lossSeconds();
        if (status != VideoSignalState.Status.ONLINE) {
            // Darkening starts 0.55 s into a loss. At 1.0 s it is (0.45 * 135) = 60, and it
            // reaches the cap of 235 at about 2.29 s.
            int darkness = (int) Math.clamp((seconds - 0.55) * 135.0, 0.0, 235.0);
            if (darkness > 0) {
                graphics.fill(viewport.left, viewport.top, viewport.right, viewport.bottom, darkness << 24);
            }
        }

        long seed = frameSeed * 6364136223846793005L + 1442695040888963407L;
        int width = Math.max(1, viewport.right - viewport.left - 8);
        int height = Math.max(1, viewport.bottom - viewport.top - 8);
        int alpha = status == VideoSignalState.Status.ONLINE ? 22 + (int) Math.round(66.0 * interference) : 95;
        for (int i = 0; i < count; i++) {
            seed = seed * 6364136223846793005L + 1442695040888963407L;
            int x = viewport.left + 4 + Math.floorMod((int) (seed >>> 24), width);
            seed = seed * 6364136223846793005L + 1442695040888963407L;
            int y = viewport.top + 4 + Math.floorMod((int) (seed >>> 24), height);
            // Gray runs 70..197 and run length 1..4, and the run is cut at the box's inner right
            // edge.
            int gray = 70 + (int) (seed >>> 56 & 127L);
            int run = 1 + (int) (seed >>> 61 & 3L);
            int color = (alpha << 24) | (gray << 16) | (gray << 8) | gray;
            graphics.fill(x, y, Math.min(viewport.right - 2, x + run), y + 1, color);
        }

        // Offline feeds flash faintly every 8th frame; online feeds flash only above 0.70
        // interference, every 13th frame.
        if ((frameSeed & 7L) == 0L && status != VideoSignalState.Status.ONLINE) {
            graphics.fill(viewport.left, viewport.top, viewport.right, viewport.bottom, 0x16ffffff);
        } else if (status == VideoSignalState.Status.ONLINE
                && interference > 0.70
                && Math.floorMod(frameSeed, 13L) == 0L) {
            graphics.fill(viewport.left, viewport.top, viewport.right, viewport.bottom, 0x0cffffff);
        }

        if (seconds >= 1.45
                && (status == VideoSignalState.Status.SIGNAL_LOST
                || status == VideoSignalState.Status.DEVICE_LOST)) {
            Minecraft minecraft = Minecraft.getInstance();
            int centerX = (viewport.left + viewport.right) / 2;
            int centerY = (viewport.top + viewport.bottom) / 2;
            int nameY = centerY - minecraft.font.lineHeight;
            graphics.drawCenteredString(
                    minecraft.font,
                    state.name(),
                    centerX,
                    nameY,
                    0xffe2e2e2
            );
            // A lost device reads DRONE LOST for the FPV viewport and DEVICE LOST otherwise.
            Component reason = Component.literal(status == VideoSignalState.Status.DEVICE_LOST
                    ? state.viewport() == VideoSignalState.Viewport.FPV ? "DRONE LOST" : "DEVICE LOST"
                    : "SIGNAL LOST");
            graphics.drawCenteredString(
                    minecraft.font,
                    reason,
                    centerX,
                    nameY + minecraft.font.lineHeight + 3,
                    0xffc9c9c9
            );
        }
    }

    /**
     * Insets a box from the GUI size, with wider margins for the observation camera. Example for
     * FPV at 480x270: sides 12, top 30, bottom 270 - 42 = 228.
     */
    private static Bounds viewport(VideoSignalState.Viewport type, int width, int height) {
        if (type == VideoSignalState.Viewport.OBSERVATION_CAMERA) {
            int horizontal = Math.max(28, width / 12);
            int top = Math.max(34, height / 10);
            int bottom = height - Math.max(44, height / 8);
            return new Bounds(horizontal, top, width - horizontal, bottom);
        }
        int horizontal = Math.max(12, width / 38);
        int top = Math.max(30, height / 9);
        int bottom = height - Math.max(42, height / 7);
        // On short screens the margins shrink; at a height of 150, bottom 108 is within 80 of top
        // 30, so the box becomes 18..126.
        if (bottom <= top + 80) {
            top = Math.max(18, height / 12);
            bottom = height - Math.max(24, height / 10);
        }
        return new Bounds(horizontal, top, width - horizontal, bottom);
    }

    /**
     * Frees both GL targets and clears captured; the next capture or zoom creates them again at
     * the current size.
     */
    private static void releaseSnapshot() {
        captured = false;
        if (lastFrame != null) {
            lastFrame.destroyBuffers();
        }
        if (sensorFrame != null) {
            sensorFrame.destroyBuffers();
        }
        lastFrame = null;
        sensorFrame = null;
    }

    public record ScreenPosition(double x, double y) {
    }

    /**
     * Corners in GUI units, in the order GuiGraphics.fill takes them.
     */
    private record Bounds(int left, int top, int right, int bottom) {
    }
}
