package com.example.blankmod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.blankmod.client.*;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.*;
import rbasamoyai.createbigcannons.cannon_control.cannon_mount.CannonMountBlock;
import standin.loader.StandInGame;

/** The fire control computer, placed and used by the player in x 700..799. */
class FireControlTest {
    private final ServerPlayer player = StandInGame.player();
    private final ServerLevel level = StandInGame.level();
    private final ItemStack held = player.getMainHandItem();
    private final Vec3 at = player.position();
    private final Block mount = new CannonMountBlock(BlockBehaviour.Properties.of());
    private final Minecraft minecraft = Minecraft.getInstance();

    @AfterEach
    void putBack() {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        player.setPos(at);
        player.closeContainer();
        minecraft.player.closeContainer();
        minecraft.setScreen(null);
    }

    private void use(ItemStack stack, BlockPos pos, Direction face) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }

    /** Sets the block and places a computer against its north face. */
    private FireControlComputerBlockEntity place(Block against, BlockPos pos) {
        level.setBlock(pos, against.defaultBlockState(), 3);
        use(new ItemStack(ModItems.FIRE_CONTROL_COMPUTER.get()), pos, Direction.NORTH);
        return (FireControlComputerBlockEntity) level.getBlockEntity(pos.relative(Direction.NORTH));
    }

    @Test
    void linksToTheMountItIsPlacedAgainstElseToItself() {
        BlockPos pos = new BlockPos(700, 70, 0), stone = new BlockPos(705, 70, 0);
        assertEquals(pos, place(mount, pos).gun);
        assertEquals(stone.relative(Direction.NORTH), place(Blocks.STONE, stone).gun);
    }

    @Test
    void screenSetsTheTargetKeptOnSaveAndShowsTheSolution() {
        BlockPos pos = new BlockPos(710, 70, 0);
        FireControlComputerBlockEntity computer = place(mount, pos);
        player.setPos(710.5, 70, 3);
        use(ItemStack.EMPTY, computer.getBlockPos(), Direction.SOUTH);
        String[] typed = {"720", "75", "-10", "x", "1"};
        for (int i = 0; i < 5; i++) {
            EditBox field = (EditBox) minecraft.screen.children().get(i % 3);
            typed[i].chars().forEach(c -> field.charTyped((char) c, 0));
        }
        StandInGame.tick(1);
        GuiGraphics graphics = new GuiGraphics(minecraft, null);
        minecraft.screen.render(graphics, 0, 0, 0);
        List<String> solution = List.of("Bearing 45.0°", "Range 14.1 m", "Height 5 m");
        assertTrue(graphics.drawn.stream().map(GuiGraphics.Drawn::text).toList().containsAll(solution));
        FireControlComputerBlockEntity loaded = new FireControlComputerBlockEntity(pos, computer.getBlockState());
        loaded.loadWithComponents(computer.saveWithoutMetadata(null), null);
        assertEquals(pos, loaded.gun);
        assertEquals(solution, List.of(loaded.solution()));
    }

    @Test
    void rendererDrawsTheSolutionOnTheNorthFace() {
        FireControlComputerBlockEntity computer = place(Blocks.STONE, new BlockPos(720, 70, 0));
        computer.setTarget(new BlockPos(720, 60, 99));
        minecraft.font.drawn.clear();
        new FireControlComputerRenderer(new BlockEntityRendererProvider.Context()).render(computer, 0, new PoseStack(), null, 0, 0);
        assertEquals(List.of("Bearing 180.0°", "Range 100.0 m", "Height -10 m"), minecraft.font.drawn.stream().map(Font.Drawn::text).toList());
        for (Font.Drawn line : minecraft.font.drawn) assertTrue(line.at().z < 0 && line.at().z > -0.1 && line.at().x > 0.5 && line.at().x < 1 && line.at().y > 0);
    }
}
