package com.example.blankmod;

import static org.junit.jupiter.api.Assertions.*;
import static standin.loader.StandInGame.*;

import com.example.blankmod.client.FpvClient;
import com.example.blankmod.client.FpvDroneRenderer;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The FPV drone at x 100..199. */
class FpvDroneTest {
    private static final Minecraft MC = Minecraft.getInstance();
    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    private static final ServerPlayer ME = player();
    private static final Vec3 START = ME.position();
    private static final float YAW = ME.getYRot();
    private static final ServerPlayer OTHER = new ServerPlayer(server(), level(), UUID.randomUUID(), "Other");
    private static List<String> hud;

    @BeforeAll
    static void setUp() {
        NeoForge.EVENT_BUS.addListener((RenderGuiEvent.Post event) -> hud = event.getGuiGraphics().drawn.stream().map(drawn -> drawn.text()).toList());
        level().setBlock(new BlockPos(150, 63, 2), Blocks.STONE.defaultBlockState(), 3);
    }

    @AfterEach
    void cleanUp() {
        key(87, 0);
        if (FpvClient.isActive()) key(256, 1);
        tick(2);
        drones(new AABB(100, -64, -50, 200, 2000, 50)).forEach(FpvDroneEntity::discard);
        ME.setItemInHand(MAIN, ItemStack.EMPTY);
        ME.setPos(START);
        ME.setYRot(YAW);
    }

    private static void key(int key, int action) {
        MC.keyboardHandler.keyPress(0, key, 0, action, 0);
    }

    private static List<FpvDroneEntity> drones(AABB box) {
        return level().getEntitiesOfClass(FpvDroneEntity.class, box);
    }

    private static FpvDroneEntity deploy(ServerPlayer by) {
        ME.setPos(150.5, 64, 0.5);
        by.setYRot(0.0F);
        by.setItemInHand(MAIN, new ItemStack(ModItems.FPV_DRONE_ITEM.get(), 2));
        by.gameMode.useItemOn(by, level(), by.getMainHandItem(), MAIN, new BlockHitResult(Vec3.ZERO, Direction.UP, new BlockPos(150, 63, 2), false));
        assertEquals(1, by.getMainHandItem().getCount());
        return drones(new AABB(150, 64, 2, 151, 65, 3)).getFirst();
    }

    private static ItemStack bind(ServerPlayer by, FpvDroneEntity drone) {
        by.setItemInHand(MAIN, new ItemStack(ModItems.FPV_REMOTE_CONTROLLER.get()));
        by.interactOn(drone, MAIN);
        return by.getMainHandItem();
    }

    private static FpvDroneEntity fly() {
        FpvDroneEntity drone = deploy(ME);
        bind(ME, drone);
        MC.startUseItem();
        tick(2);
        assertTrue(FpvClient.hasSignal());
        return drone;
    }

    private static void refused(String message) {
        MC.startUseItem();
        var shown = ME.shownMessages.getLast();
        assertTrue(shown.actionBar() && shown.message().getString().equals(message));
        tick(2);
        assertFalse(FpvClient.isActive());
    }

    @Test
    void deploysFromItemAndDispenser() {
        assertEquals(new Vec3(150.5, 64, 2.5), deploy(ME).position());
        BlockPos pos = new BlockPos(170, 64, 0);
        level().setBlock(pos, Blocks.DISPENSER.defaultBlockState(), 3);
        ((Container) level().getBlockEntity(pos)).setItem(0, new ItemStack(ModItems.FPV_DRONE_ITEM.get()));
        level().setBlock(pos.below(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        assertEquals(new Vec3(0, 0, -0.5), drones(new AABB(170, 64, -1, 171, 65, 0)).getFirst().getDeltaMovement());
    }

    @Test
    void bindsOnlyToOwnDrones() {
        FpvDroneEntity own = deploy(ME);
        assertTrue(FpvRemoteControllerItem.isBoundTo(bind(ME, own), own.getUUID()));
        own.discard();
        assertNull(FpvRemoteControllerItem.boundDrone(bind(ME, deploy(OTHER))));
    }

    @Test
    void pilotsUntilUsedAgainOrExited() {
        FpvDroneEntity drone = fly();
        assertEquals(drone.getCameraWorldPosition(1.0F), MC.gameRenderer.getMainCamera().getPosition());
        assertTrue(hud.contains("FPV FEED"));
        for (Runnable exit : new Runnable[] {() -> ME.gameMode.useItem(ME, level(), ME.getMainHandItem(), MAIN),
                MC::startUseItem, () -> key(256, 1)}) {
            if (!FpvClient.isActive()) MC.startUseItem();
            tick(2);
            assertTrue(FpvClient.hasSignal());
            exit.run();
            tick(2);
            assertFalse(FpvClient.isActive());
            assertEquals(MC.player, MC.getCameraEntity());
            assertNull(drone.getControllingPlayer());
        }
    }

    @Test
    void refusesLostNotOwnedOrFarDrones() {
        ME.setItemInHand(MAIN, new ItemStack(ModItems.FPV_REMOTE_CONTROLLER.get()));
        refused("Drone signal lost");
        FpvDroneEntity drone = deploy(ME);
        bind(ME, drone);
        drone.setPos(150.5, 1200, 2.5);
        refused("Drone out of range");
        drone.discard();
        refused("Drone signal lost");
        ME.setItemInHand(MAIN, bind(OTHER, deploy(OTHER)));
        refused("You cannot control this drone");
    }

    @Test
    void keysAndMouseFlyWithinLimits() {
        FpvDroneEntity drone = fly();
        key(87, 1);
        MC.mouseHandler.onMove(0, MC.mouseHandler.xpos() + 1000.0, MC.mouseHandler.ypos());
        tick(40);
        assertEquals(90.0F, drone.cameraYaw(), 1.0E-3);
        Vec3 motion = drone.getDeltaMovement();
        assertEquals(-FpvControlManager.MAX_HORIZONTAL_SPEED, motion.x, 1.0E-4);
        for (int tick = 0; tick < 15; tick++) server().tickServer();
        assertEquals(motion.length() * Math.pow(FpvControlManager.HORIZONTAL_DRAG, 5), drone.getDeltaMovement().length(), 1.0E-6);
    }

    @Test
    void linkFollowsRemoteDistanceAndDeath() {
        FpvDroneEntity drone = fly();
        ME.setItemInHand(MAIN, ItemStack.EMPTY);
        tick(2);
        assertTrue(FpvClient.isActive() && !FpvClient.hasSignal());
        bind(ME, drone);
        drone.setPos(150.5, 184, 0.5);
        tick(2);
        assertTrue(FpvClient.hasSignal() && hud.containsAll(List.of("LINK DEGRADED", "SIGNAL 25%")));
        ME.hurt(level().damageSources().generic(), 100.0F);
        tick(2);
        ME.setHealth(20.0F);
        assertFalse(FpvClient.isActive());
    }

    @Test
    void destroyedDroneFeedEndsInDroneLost() throws InterruptedException {
        FpvDroneEntity drone = fly();
        assertInstanceOf(FpvDroneRenderer.class, MC.getEntityRenderDispatcher().getRenderer(drone));
        tick(5);
        assertEquals(1, MC.getSoundManager().playing.size());
        drone.hurt(level().damageSources().generic(), 1.0F);
        tick(1);
        assertTrue(MC.getSoundManager().playing.isEmpty() && hud.contains("LINK DEGRADED"));
        Thread.sleep(1700);
        tick(1);
        assertTrue(hud.containsAll(List.of("NO LINK", "DRONE LOST")));
    }
}
