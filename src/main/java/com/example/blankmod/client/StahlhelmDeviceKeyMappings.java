/*
 * Handles the client side of the device list: four keys send selection, open and manager requests,
 * and each StatePayload the server sends is stored and shown as a three-second popup or a manager
 * screen. It also drives a cannon sight view, set by openCannonSight, that each frame puts the
 * camera one block above the chosen mount and aims it along the mount's yaw and pitch, with a
 * magnified field of view and a reticle. The view ends on the next client tick once the mount is
 * removed, sneak is held or a camera feed is active.
 */
package com.example.blankmod.client;

import com.example.blankmod.CannonProjectileVelocityCompat;
import com.example.blankmod.StahlhelmDeviceNetworking.Action;
import com.example.blankmod.StahlhelmDeviceNetworking.DeviceView;
import com.example.blankmod.StahlhelmDeviceNetworking.RequestPayload;
import com.example.blankmod.StahlhelmDeviceNetworking.StatePayload;
import com.example.blankmod.mixin.CameraAccessor;

import java.util.Locale;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

import rbasamoyai.createbigcannons.cannon_control.cannon_mount.CannonMountBlockEntity;

/** Device keys, the selection popup and manager screen of the list last sent, and the cannon sight view. */
@EventBusSubscriber(modid = "blankmod", value = Dist.CLIENT)
public final class StahlhelmDeviceKeyMappings {
    public static final KeyMapping NEXT_DEVICE = new KeyMapping("key.blankmod.next_device", GLFW.GLFW_KEY_RIGHT_BRACKET, FpvKeyMappings.CATEGORY);
    public static final KeyMapping PREVIOUS_DEVICE = new KeyMapping("key.blankmod.previous_device", GLFW.GLFW_KEY_LEFT_BRACKET, FpvKeyMappings.CATEGORY);
    public static final KeyMapping OPEN_SELECTED_DEVICE = new KeyMapping("key.blankmod.open_selected_device", GLFW.GLFW_KEY_O, FpvKeyMappings.CATEGORY);
    public static final KeyMapping OPEN_DEVICE_MANAGER = new KeyMapping("key.blankmod.open_device_manager", GLFW.GLFW_KEY_K, FpvKeyMappings.CATEGORY);
    /**
     * Last device list from the server; null until the first payload, and the popup and manager
     * screen only read it after one has arrived.
     */
    private static StatePayload state;
    /**
     * Ticks left to show the selection popup; 60 is three seconds at 20 ticks a second.
     */
    private static int popupTicks;
    /**
     * Mount whose sight is shown; null when no sight view is active.
     */
    private static CannonMountBlockEntity sight;

    private StahlhelmDeviceKeyMappings() {
    }

    public static void register(RegisterKeyMappingsEvent event) {
        event.register(NEXT_DEVICE);
        event.register(PREVIOUS_DEVICE);
        event.register(OPEN_SELECTED_DEVICE);
        event.register(OPEN_DEVICE_MANAGER);
    }

    public static void accept(StatePayload payload) {
        state = payload;
        // A payload without the popup flag clears any popup still showing.
        popupTicks = payload.selectionPopup() ? 60 : 0;
        // Opening a new screen rebuilds its buttons from this payload, since its init reads state.
        if (payload.openManager()) Minecraft.getInstance().setScreen(new ManagerScreen());
    }

    public static void openCannonSight(BlockPos pos) {
        // Anything other than a cannon mount at pos, including no block entity, ends the sight
        // view.
        sight = Minecraft.getInstance().level.getBlockEntity(pos) instanceof CannonMountBlockEntity mount ? mount : null;
    }

    private static void send(Action action, int value) {
        // value holds the step, the list index or -1, depending on the action.
        PacketDistributor.sendToServer(new RequestPayload(action, value, true));
    }

    private static String row(DeviceView view) {
        // Example: type 0, ordinal 2, online and not destroyed gives "CAM 02  name  ONLINE"; any
        // other type reads SIGHT, and destroyed outranks the online flag.
        return String.format(Locale.ROOT, "%s %02d  %s  %s", view.typeOrdinal() == 0 ? "CAM" : "SIGHT", view.ordinal(), view.displayName(),
                view.destroyed() ? "DESTROYED" : view.online() ? "ONLINE" : "OFFLINE");
    }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) {
        if (popupTicks > 0) popupTicks--;
        // Checked before the keys each tick, so holding sneak leaves the sight within one tick.
        if (sight != null && (sight.isRemoved() || Minecraft.getInstance().options.keyShift.isDown() || ObservationCameraClient.isActive())) sight = null;
        while (NEXT_DEVICE.consumeClick()) send(Action.SELECT_RELATIVE, 1);
        while (PREVIOUS_DEVICE.consumeClick()) send(Action.SELECT_RELATIVE, -1);
        while (OPEN_SELECTED_DEVICE.consumeClick()) send(Action.OPEN_SELECTED, -1);
        while (OPEN_DEVICE_MANAGER.consumeClick()) send(Action.OPEN_MANAGER, 0);
    }

    // From a block above the mount, where the cannon rests; a positive mount pitch aims up.
    @SubscribeEvent
    public static void applyCamera(ViewportEvent.ComputeCameraAngles event) {
        if (sight == null) return;
        // The eye is in the mount's own frame and is carried into the world together with the aim
        // below.
        Vec3 eye = sight.getBlockPos().getCenter().add(0.0D, 1.0D, 0.0D);
        // The mount's pitch is negated because directionFromRotation treats positive pitch as
        // looking down.
        Vec3 aim = CannonProjectileVelocityCompat.projectVectorToWorld(sight.getLevel(), eye, Vec3.directionFromRotation(-sight.getPitchOffset(1.0F), sight.getYawOffset(1.0F)));
        // Turns the world direction back into game angles: yaw 0 faces +Z and grows toward -X,
        // pitch is positive downward; aim (0, 0.5, 0.866) gives yaw 0 and pitch -30. The event
        // only carries angles, so the camera's position and rotation are also written directly
        // through the accessor.
        event.setYaw((float) Math.toDegrees(Math.atan2(-aim.x, aim.z)));
        event.setPitch((float) -Math.toDegrees(Math.asin(aim.y)));
        ((CameraAccessor) event.getCamera()).blankmod$setPosition(CannonProjectileVelocityCompat.projectToWorld(sight.getLevel(), eye));
        ((CameraAccessor) event.getCamera()).blankmod$setRotation(event.getYaw(), event.getPitch());
    }

    @SubscribeEvent
    public static void magnify(ViewportEvent.ComputeFov event) {
        // A quarter of the field of view while the magnify key is held.
        if (sight != null && CannonSightKeyMappings.MAGNIFY.isDown()) event.setFOV(event.getFOV() / 4.0D);
    }

    // The selection popup ("2/3  CAM 02 ..."); the sight's reticle, yaw and pitch.
    @SubscribeEvent
    public static void renderHud(RenderGuiEvent.Post event) {
        GuiGraphics graphics = event.getGuiGraphics();
        Font font = Minecraft.getInstance().font;
        int x = graphics.guiWidth() / 2, y = graphics.guiHeight() / 2;
        // selectedIndex is zero based, hence the +1; an empty list shows nothing even while the
        // timer runs.
        if (popupTicks > 0 && !state.views().isEmpty()) {
            graphics.drawCenteredString(font, state.selectedIndex() + 1 + "/" + state.views().size() + "  " + row(state.views().get(state.selectedIndex())), x, 24, -1);
        }
        if (sight == null) return;
        // Reticle: an 80-pixel line across the centre and a 40-pixel line down from it.
        graphics.hLine(x - 40, x + 40, y, -1);
        graphics.vLine(x, y, y + 40, -1);
        // Shows the mount's own offsets, not the world angles the camera uses.
        graphics.drawCenteredString(font, String.format(Locale.ROOT, "YAW %.1f  PITCH %.1f", sight.getYawOffset(1.0F), sight.getPitchOffset(1.0F)), x, y + 50, -1);
    }

    // Each new list opens a new screen.
    static final class ManagerScreen extends Screen {
        ManagerScreen() {
            super(Component.translatable("key.blankmod.open_device_manager"));
        }

        @Override
        protected void init() {
            // One row per view at y 28 + index * 16, so rows follow each view's index, not its
            // place in the list; three 60-wide buttons, 4 pixels apart, start 190 pixels left of
            // the right edge.
            for (DeviceView view : state.views()) {
                // Counts buttons within the row; bounds advances it after each use.
                int i = 0;
                for (Action action : new Action[] {Action.SELECT, Action.OPEN_SELECTED, Action.REMOVE}) {
                    addRenderableWidget(Button.builder(Component.translatable("gui.blankmod.device." + action.name().toLowerCase(Locale.ROOT)), button -> {
                        // Each button keeps its own action and view and sends the view's index
                        // with that action.
                        send(action, view.index());
                        // Only opening a device closes the screen; select and remove keep it open.
                        if (action == Action.OPEN_SELECTED) onClose();
                    }).bounds(width - 190 + 64 * i++, 28 + view.index() * 16, 60, 14).build());
                }
            }
        }

        @Override
        public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            super.render(graphics, mouseX, mouseY, partialTick);
            // With no views only this message is drawn, and init added no buttons.
            if (state.views().isEmpty()) graphics.drawString(font, Component.translatable("message.blankmod.device.none"), 8, 31, 0xA0A0A0, false);
            for (DeviceView view : state.views()) {
                // The selected row gets "> ", the others two spaces, so the names stay aligned.
                graphics.drawString(font, (view.index() == state.selectedIndex() ? "> " : "  ") + row(view), 8, 31 + view.index() * 16, 0xE0E0E0, false);
            }
        }
    }
}
