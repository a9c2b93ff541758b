/*
 * Shared fixture for the mod's tests: subclasses drive one server player in one level through
 * StandInGame, moving the game forward only when tick is called. Helpers place blocks, press keys,
 * type into the open screen and use items; the drone setup runs in order deploy, bind, then wear,
 * and fly chains them and starts using the bound controller. The static hud is refreshed by a GUI
 * render listener, so shows reads whatever the latest frame drew. putBack resets the shared
 * player, level and screen after every test.
 */
package com.example.blankmod;

import static org.lwjgl.glfw.GLFW.*;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.*;
import standin.loader.StandInGame;

/** The one game the tests share, and what its player does. Each test class keeps to its own x range. */
abstract class Play extends Assertions {
    static final ServerPlayer ME = StandInGame.player();
    static final ServerLevel LEVEL = StandInGame.level();
    static final Minecraft MC = Minecraft.getInstance();
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    /**
     * Holds the GuiGraphics of the latest post-GUI render; it is null until a frame has been
     * drawn, so shows only works after a tick.
     */
    static GuiGraphics hud;

    static {
        // Registered in the static initializer, so it is in place before any subclass test ticks
        // the game.
        NeoForge.EVENT_BUS.addListener((RenderGuiEvent.Post event) -> hud = event.getGuiGraphics());
    }

    static void tick(int count) {
        StandInGame.tick(count);
    }

    static void set(BlockPos pos, Block block) {
        // Flag 3 both updates neighbours and sends the change to clients.
        LEVEL.setBlock(pos, block.defaultBlockState(), 3);
    }

    /** Action 1 presses, 0 releases. */
    static void key(int key, int action) {
        // Goes through the client keyboard handler as a GLFW callback would, with window, scancode
        // and modifiers all 0; a char such as 'W' works because GLFW letter key codes equal their
        // uppercase ASCII values.
        MC.keyboardHandler.keyPress(0, key, 0, action, 0);
    }

    static void type(int widget, String text) {
        // Feeds each character to the widget at that index among the open screen's children; a
        // screen must be open.
        text.chars().forEach(c -> MC.screen.children().get(widget).charTyped((char) c, 0));
    }

    static String last(ServerPlayer player) {
        return player.shownMessages.isEmpty() ? null : player.shownMessages.getLast().message().getString();
    }

    static boolean shows(String... strings) {
        // True when every string appears among the texts drawn in the last captured frame; order
        // and extra text do not matter.
        return hud.drawn.stream().map(GuiGraphics.Drawn::text).toList().containsAll(List.of(strings));
    }

    /** Uses the item on the block's face, or in the air if on is null: what is then held. */
    static ItemStack use(ServerPlayer by, ItemLike item, BlockPos on, Direction face) {
        ItemStack stack = new ItemStack(item);
        by.setItemInHand(MAIN, stack);
        // With on null the face is never read, so callers pass null for both.
        if (on == null) by.gameMode.useItem(by, LEVEL, stack, MAIN);
        else by.gameMode.useItemOn(by, LEVEL, stack, MAIN, new BlockHitResult(on.getCenter(), face, on, false));
        return by.getMainHandItem();
    }

    /** Draws the block entity with the renderer registered for it. */
    static void render(BlockEntity entity) {
        BlockEntityRenderer renderer = BlockEntityRenderers.PROVIDERS.get(entity.getType()).create(new BlockEntityRendererProvider.Context());
        renderer.render(entity, 1, new PoseStack(), new MultiBufferSource.BufferSource(), 0, 0);
    }

    static FpvDroneEntity deploy(ServerPlayer by, int x, int z) {
        // The stone sits at y 63 so the drone lands in the block above, y 64, which the box below
        // searches; getFirst throws if none is there.
        BlockPos on = new BlockPos(x, 63, z);
        set(on, Blocks.STONE);
        use(by, ModItems.FPV_DRONE_ITEM, on, Direction.UP);
        return LEVEL.getEntitiesOfClass(FpvDroneEntity.class, new AABB(on.offset(0, 1, 0))).getFirst();
    }

    static ItemStack bind(ServerPlayer by, FpvDroneEntity drone) {
        by.setItemInHand(MAIN, new ItemStack(ModItems.FPV_REMOTE_CONTROLLER));
        by.interactOn(drone, MAIN);
        return by.getMainHandItem();
    }

    /** Puts on goggles tuned to frequency / 100. */
    static <T extends LivingEntity> T wear(T wearer, int frequency) {
        ItemStack goggles = new ItemStack(ModItems.ARTILLERY_EXPERT_GOGGLES);
        // Stores the frequency as an int in the stack's custom data, so 12_345 stands for 123.45.
        CustomData.update(DataComponents.CUSTOM_DATA, goggles, tag -> tag.putInt("BlankModFrequency", frequency));
        wearer.setItemSlot(EquipmentSlot.HEAD, goggles);
        return wearer;
    }

    /** In goggles on 123.45, flies a drone deployed at (x, 64, 2) from (x, 64, 0). */
    static FpvDroneEntity fly(int x) {
        // Yaw 0 faces positive z, so the drone deployed at z 2 is straight ahead.
        wear(ME, 12_345).moveTo(x + 0.5, 64, 0.5, 0, 0);
        FpvDroneEntity drone = deploy(ME, x, 2);
        bind(ME, drone);
        MC.startUseItem();
        tick(2);
        return drone;
    }

    /** Ends any flight, removes every other entity and puts the shared player back. */
    @AfterEach
    void putBack() {
        // Releases W and shift and presses Escape to end any flight, then ticks so this reaches
        // the game before entities are discarded.
        key('W', 0);
        key(GLFW_KEY_ESCAPE, 1);
        key(GLFW_KEY_LEFT_SHIFT, 0);
        tick(2);
        LEVEL.getAllEntities().stream().filter(entity -> entity != ME).forEach(Entity::discard);
        ME.closeContainer();
        MC.setScreen(null);
        ME.setItemInHand(MAIN, ItemStack.EMPTY);
        ME.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        ME.moveTo(0.5, 64, 0.5, 0, 0);
    }
}
