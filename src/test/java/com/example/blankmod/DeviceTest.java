/*
 * Tests the device list kept on the goggles. Cameras on Sable structures and cannon sights on
 * mounts are bound through their screens, then cycled, opened, closed and removed with keys and
 * the manager screen. The HUD rows and the main camera's position and angles are checked along the
 * way. Before each test fresh goggles are worn, and after each a two-tick sneak leaves any open
 * view. A lowest-priority FOV listener keeps the final field of view so zoom can be measured.
 */
package com.example.blankmod;

import static org.lwjgl.glfw.GLFW.*;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;
import java.util.UUID;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.*;
import rbasamoyai.createbigcannons.cannon_control.cannon_mount.CannonMountBlockEntity;
import rbasamoyai.createbigcannons.index.CBCItems;

/** Cameras, the device manager and cannon sights at x 400..499, in goggles. */
class DeviceTest extends Play {
    /**
     * Written by the lowest-priority listener, so it holds the FOV after every other listener has
     * changed it.
     */
    static double fov;
    /**
     * The worn stack for the current test; devices() counts on this reference even after it leaves
     * the head slot.
     */
    static ItemStack goggles;

    static {
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, (ViewportEvent.ComputeFov event) -> fov = event.getFOV());
    }

    @BeforeEach
    void wear() { goggles = wear(ME, 0).getItemBySlot(EquipmentSlot.HEAD); }

    @AfterEach
    void sneak() { key(GLFW_KEY_LEFT_SHIFT, 1); tick(2); key(GLFW_KEY_LEFT_SHIFT, 0); }

    /**
     * Press and release happen together, then two ticks let the key's effect appear.
     */
    static void press(int key) { key(key, 1); key(key, 0); tick(2); }

    /**
     * Presses the open screen's child at that index directly, then waits two ticks.
     */
    static void click(int button) { ((Button) MC.screen.children().get(button)).onPress(); tick(2); }

    /**
     * Matches a HUD row by its two ends only, so the changing middle of a row such as an index or
     * name does not matter.
     */
    static boolean row(String start, String end) {
        return hud.drawn.stream().anyMatch(d -> d.text() != null && d.text().startsWith(start) && d.text().endsWith(end));
    }

    static int devices() { return StahlhelmDeviceManager.devices(goggles).size(); }

    /** A south-facing camera on a structure at (x, 62, 0.5), its screen's button pressed. */
    static ObservationCameraBlockEntity camera(double x) {
        // A one-block structure; the camera is set one block above its plot centre and faces
        // south.
        SubLevel on = ObservationTest.structure(x, 62, 0.5, 1);
        BlockPos pos = on.getPlotCenter().offset(0, 1, 0);
        on.setBlock(pos, ModBlocks.OBSERVATION_CAMERA_MODULE.get().defaultBlockState().setValue(ModEntityBlock.Facing.FACING, Direction.SOUTH));
        // Yaw 0 faces south, so the player looks at the camera from 2.5 blocks north.
        ME.moveTo(x, 64, -2.5, 0, 0);
        use(ME, Items.AIR, pos, Direction.UP);
        // Empty-hand use opens the camera's screen, and button 0 binds it to the worn goggles.
        click(0);
        return (ObservationCameraBlockEntity) LEVEL.getBlockEntity(pos);
    }

    /**
     * Places a cannon mount at the position and uses the sight module on its top face.
     */
    static void sight(BlockPos mount) { set(mount, FireControlTest.MOUNT); use(ME, ModItems.CANNON_SIGHT_MODULE, mount, Direction.UP); }

    @Test
    void screenBindsAndUnbinds() {
        camera(410.5);
        assertEquals(1, devices());
        click(0);
        ME.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        // The count is read from the kept stack, so an unbind still shows after the goggles are
        // removed.
        click(0);
        assertEquals(0, devices());
    }

    @Test
    void keysAndManagerSelectOpenAndRemove() {
        press(']');
        assertEquals("No devices bound to these goggles", last(ME));
        camera(420.5);
        sight(new BlockPos(425, 64, 0));
        // Next, next, previous (both wrap); in the manager select the camera (0), remove it (2).
        for (String step : new String[] {"]2/2  SIGHT", "]1/2  CAM", "[2/2  SIGHT", "K  CAM", "0> CAM", "2> SIGHT"}) {
            // Digits sort below 'A' while ']', '[' and 'K' sort above it, so "0>" and "2>" click
            // buttons 0 and 2 and the other steps press keys; the rest of each step must start a
            // row ending in ONLINE.
            if (step.charAt(0) < 'A') click(step.charAt(0) - '0');
            else press(step.charAt(0));
            assertTrue(row(step.substring(1), "ONLINE"));
        }
        click(1);
        // Button 1 opens the remaining sight; from the mount block at (425, 64, 0) its view sits
        // at the block centre raised to y 65.5.
        assertEquals(new Vec3(425.5, 65.5, 0.5), MC.gameRenderer.getMainCamera().getPosition());
    }

    @Test
    void cameraViewPansLocksAndIsRefusedToOthersOrOffStructures() {
        ObservationCameraBlockEntity camera = camera(430.5);
        // A 5×5 wall 20 blocks south of the south-facing camera gives the feed a target.
        ObservationTest.structure(430.5, 62, 20.5, 5);
        press('O');
        assertEquals(camera.cameraPose().position(), MC.gameRenderer.getMainCamera().getPosition());
        MC.startAttack();
        key('D', 1);
        tick(5);
        key('D', 0);
        // Holding D for five ticks while tracking must leave a positive pan yaw and an ERR H row.
        assertTrue(last(ME).equals("Target locked") && shows("TRACK") && row("ERR H", "") && camera.panYaw() > 0);
        var loaded = new ObservationCameraBlockEntity(camera.getBlockPos(), camera.getBlockState());
        // Rebuilding from the update tag must keep the pan yaw.
        loaded.loadWithComponents(camera.getUpdateTag(null), null);
        assertEquals(camera.panYaw(), loaded.panYaw());
        ServerPlayer other = ObservationTest.other(0);
        other.setItemSlot(EquipmentSlot.HEAD, goggles.copy());
        // A second player wearing a copy of the same goggles is refused while the camera is in
        // use.
        StahlhelmDeviceManager.openSelected(other, null);
        assertEquals("Another player is using this camera", last(other));
        sneak();
        assertSame(MC.player, MC.getCameraEntity());
        BlockPos loose = new BlockPos(435, 64, 0);
        set(loose, ModBlocks.OBSERVATION_CAMERA_MODULE.get());
        // This camera sits in the plain world, not on a structure, so opening its feed is refused.
        use(ME, Items.AIR, loose, Direction.UP);
        click(0);
        press(']');
        press('O');
        assertEquals("The camera must be mounted on a physics structure", last(ME));
    }

    @Test
    void modeAndSafetyKeysOutsideAFeedAreDropped() {
        press('V');
        // V and B are pressed with no feed open; the later NORMAL and SAFE readings show that
        // neither press took effect.
        press('B');
        camera(470.5);
        press('O');
        assertTrue(shows("MODE NORMAL"));
        sneak();
        FpvDroneEntity drone = deploy(ME, 475, 2);
        HePayloadTest.loads(drone, HePayloadTest.fuzed(CBCItems.HE_SHELL));
        bind(ME, drone);
        // Using the bound remote opens the drone feed.
        MC.startUseItem();
        tick(2);
        assertTrue(shows("MODE NORMAL", "PAYLOAD SAFE"));
    }

    @Test
    void feedIsLostWithTheStructureThenTheCamera() throws InterruptedException {
        BlockPos camera = camera(450.5).getBlockPos();
        press('O');
        SubLevelContainer.getContainer(LEVEL).removeSubLevel(SubLevelContainer.getContainer(LEVEL).getSubLevelAt(camera.getCenter()));
        tick(1);
        // A real-time pause, not ticks, has to pass before SIGNAL LOST replaces the feed.
        Thread.sleep(1700);
        tick(1);
        assertTrue(shows("SIGNAL LOST"));
        // Breaking the camera block itself changes the reading to DEVICE LOST, and the manager
        // then lists the entry as DESTROYED.
        ME.gameMode.destroyBlock(camera);
        tick(2);
        assertTrue(shows("DEVICE LOST"));
        sneak();
        press('K');
        assertTrue(row("> CAM 01", "DESTROYED"));
    }

    @Test
    void cannonSightAimsZoomsAndLegacySightImportsOnce() {
        BlockPos pos = new BlockPos(460, 64, 0);
        sight(pos);
        CannonMountBlockEntity mount = (CannonMountBlockEntity) LEVEL.getBlockEntity(pos);
        mount.setYaw(90);
        mount.setPitch(10);
        press('K');
        click(1);
        key('Z', 1);
        tick(1);
        key('Z', 0);
        var camera = MC.gameRenderer.getMainCamera();
        // A mount pitch of 10 gives a camera XRot of -10, so the two use opposite signs; holding Z
        // for one tick narrows the FOV to 17.5.
        assertTrue(camera.getYRot() == 90 && Math.abs(camera.getXRot() + 10) < 1e-4 && fov == 17.5 && shows("YAW 90.0  PITCH 10.0"));
        sneak();
        assertEquals(ME.getEyePosition(), camera.getPosition());
        CompoundTag legacy = new CompoundTag();
        legacy.putUUID("Id", UUID.randomUUID());
        legacy.putString("Dimension", "minecraft:overworld");
        CustomData.update(DataComponents.CUSTOM_DATA, goggles, tag -> tag.put("BlankModCannonSight", legacy));
        press('K');
        // After the legacy entry is written, two K presses leave two devices, and after button 5
        // and another K the count drops to one, so the legacy entry is not imported again.
        press('K');
        assertEquals(2, devices());
        click(5);
        press('K');
        assertEquals(1, devices());
    }
}
