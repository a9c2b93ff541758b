/*
 * Tests FPV drones: deploying them by hand and by dispenser, binding a remote only to the player's
 * own drones, piloting and leaving the feed three ways, refusing lost, foreign or distant drones,
 * speed limits and idle drag, link strength, and the loss of a destroyed drone. All drones are
 * placed at x 150 to 170.
 */
package com.example.blankmod;

import static org.lwjgl.glfw.GLFW.*;

import com.example.blankmod.client.*;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.Test;

/** FPV drones at x 100..199. */
class FpvDroneTest extends Play {
    /**
     * A second player, never added to the level, owns the drones that the main player must not
     * control.
     */
    static final ServerPlayer OTHER = new ServerPlayer(LEVEL.getServer(), LEVEL, UUID.randomUUID(), "Other");

    /**
     * Tries to open the feed; the refusal has to reach the action bar, and the feed has to stay
     * off two ticks later.
     */
    static void refused(String message) {
        MC.startUseItem();
        assertTrue(ME.shownMessages.getLast().actionBar());
        assertEquals(message, last(ME));
        tick(2);
        assertFalse(FpvClient.isActive());
    }

    @Test
    void deploysByHandAndDispenserAndIsDrawn() {
        FpvDroneEntity deployed = deploy(ME, 150, 2);
        // Deploying at (150, 2) puts the drone at the block centre, at ground height 64.
        assertEquals(new Vec3(150.5, 64, 2.5), deployed.position());
        MC.getEntityRenderDispatcher().render(deployed, 0, 0, 0, 0, 1, new PoseStack(), new MultiBufferSource.BufferSource(), 0);
        assertEquals(ModItems.FPV_DRONE_ITEM.get(), MC.getItemRenderer().rendered.getItem());
        BlockPos pos = new BlockPos(170, 64, 0);
        set(pos, Blocks.DISPENSER);
        ((Container) LEVEL.getBlockEntity(pos)).setItem(0, new ItemStack(ModItems.FPV_DRONE_ITEM));
        set(pos.below(), Blocks.REDSTONE_BLOCK);
        // Powering the dispenser launches a drone into the block north of it, at 0.5 per tick
        // toward -z.
        var drone = LEVEL.getEntitiesOfClass(FpvDroneEntity.class, new AABB(pos.relative(Direction.NORTH))).getFirst();
        assertEquals(new Vec3(0, 0, -0.5), drone.getDeltaMovement());
    }

    @Test
    void bindsOnlyToOwnDrones() {
        FpvDroneEntity own = deploy(ME, 150, 2);
        assertTrue(FpvRemoteControllerItem.isBoundTo(bind(ME, own), own.getUUID()));
        own.discard();
        // A remote used on another player's drone keeps no binding.
        assertNull(FpvRemoteControllerItem.boundDrone(bind(ME, deploy(OTHER, 150, 2))));
    }

    @Test
    void pilotsUntilUsedAgainOrExited() {
        FpvDroneEntity drone = fly(150);
        assertEquals(drone.getCameraWorldPosition(1), MC.gameRenderer.getMainCamera().getPosition());
        assertTrue(shows("FPV FEED"));
        // The three exits are a server-side use of the remote, a client use, and Escape; each one
        // starts from a fresh feed with signal.
        for (Runnable exit : new Runnable[] {() -> ME.gameMode.useItem(ME, LEVEL, ME.getMainHandItem(), MAIN), MC::startUseItem, () -> key(GLFW_KEY_ESCAPE, 1)}) {
            if (!FpvClient.isActive()) MC.startUseItem();
            tick(2);
            assertTrue(FpvClient.hasSignal());
            exit.run();
            tick(2);
            assertTrue(!FpvClient.isActive() && MC.getCameraEntity() == MC.player && drone.getControllingPlayer() == null);
        }
    }

    @Test
    void refusesLostForeignOrFarDrones() {
        FpvDroneEntity drone = deploy(ME, 150, 2);
        bind(ME, drone);
        drone.setPos(150.5, 1200, 2.5);
        refused("Drone out of range");
        drone.discard();
        refused("Drone signal lost");
        ME.setItemInHand(MAIN, bind(OTHER, deploy(OTHER, 150, 2)));
        refused("You cannot control this drone");
    }

    @Test
    void fliesWithinLimitsThenIdles() {
        FpvDroneEntity drone = fly(150);
        key('W', 1);
        MC.mouseHandler.onMove(0, MC.mouseHandler.xpos() + 1000, MC.mouseHandler.ypos());
        tick(40);
        // Moving the mouse 1000 pixels to the right turns the camera to yaw 90, which faces -x, so
        // W drives x to minus the top horizontal speed.
        assertEquals(90, drone.cameraYaw(), 1e-3);
        Vec3 motion = drone.getDeltaMovement();
        assertEquals(-FpvControlManager.MAX_HORIZONTAL_SPEED, motion.x, 1e-4);
        // No client ticks, no input: idle drag from the 11th tick.
        for (int tick = 0; tick < 15; tick++) LEVEL.getServer().tickServer();
        // With the drag applied on ticks 11 to 15, the speed is multiplied by HORIZONTAL_DRAG five
        // times.
        assertEquals(motion.length() * Math.pow(FpvControlManager.HORIZONTAL_DRAG, 5), drone.getDeltaMovement().length(), 1e-6);
    }

    @Test
    void linkFollowsRemoteDistanceAndDeath() {
        FpvDroneEntity drone = fly(150);
        ME.setItemInHand(MAIN, ItemStack.EMPTY);
        tick(2);
        // Without the remote in hand, the feed stays open but has no signal.
        assertTrue(FpvClient.isActive() && !FpvClient.hasSignal());
        bind(ME, drone);
        drone.setPos(150.5, 184, 0.5);
        tick(2);
        // Rebinding restores the signal; 120 blocks above the player, the link reads degraded at
        // 25%.
        assertTrue(FpvClient.hasSignal() && shows("LINK DEGRADED", "SIGNAL 25%"));
        ME.hurt(LEVEL.damageSources().generic(), 100);
        tick(2);
        ME.setHealth(20);
        // The player's death ends the feed; health is reset so later tests are not affected.
        assertFalse(FpvClient.isActive());
    }

    @Test
    void destroyedDroneIsLostAndFallsSilent() throws InterruptedException {
        FpvDroneEntity drone = fly(150);
        assertInstanceOf(FpvDroneRenderer.class, MC.getEntityRenderDispatcher().getRenderer(drone));
        tick(5);
        // The flying drone plays exactly one sound, and that sound stops once the drone is hurt.
        assertEquals(1, MC.getSoundManager().playing.size());
        drone.hurt(LEVEL.damageSources().generic(), 1);
        tick(1);
        assertTrue(MC.getSoundManager().playing.isEmpty() && shows("LINK DEGRADED"));
        Thread.sleep(1700);
        tick(1);
        // Only after a real-time pause does the HUD read NO LINK and DRONE LOST.
        assertTrue(shows("NO LINK", "DRONE LOST"));
    }
}
