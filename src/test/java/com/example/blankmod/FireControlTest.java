/*
 * Tests the fire control computer. Placed against a cannon mount, it stores the mount as its gun;
 * placed against any other block, it stores its own position. Its screen takes X, Y and Z fields,
 * and the bearing, range and height solution it computes survives a round trip through the update
 * packet. The renderer draws the three solution lines just in front of the block.
 */
package com.example.blankmod;

import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.core.*;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockBehaviour;
import org.junit.jupiter.api.Test;
import rbasamoyai.createbigcannons.cannon_control.cannon_mount.CannonMountBlock;

/** Fire control computers at x 700..799. */
class FireControlTest extends Play {
    /**
     * Shared with DeviceTest as the block a cannon sight is placed on.
     */
    static final Block MOUNT = new CannonMountBlock(BlockBehaviour.Properties.of());

    /** Sets the block and places a computer against its north face. */
    static FireControlComputerBlockEntity place(Block against, BlockPos pos) {
        set(pos, against);
        // Using the item on the north face places the computer one block north of pos.
        use(ME, ModItems.FIRE_CONTROL_COMPUTER, pos, Direction.NORTH);
        return (FireControlComputerBlockEntity) LEVEL.getBlockEntity(pos.relative(Direction.NORTH));
    }

    @Test
    void linksToTheMountElseToItself() {
        BlockPos pos = new BlockPos(700, 70, 0), stone = new BlockPos(705, 70, 0);
        assertEquals(pos, place(MOUNT, pos).gun);
        // Against stone, gun is the computer's own position, one block north of the stone.
        assertEquals(stone.relative(Direction.NORTH), place(Blocks.STONE, stone).gun);
    }

    @Test
    void screenSetsAKeptTargetAndShowsTheSolution() {
        BlockPos pos = new BlockPos(710, 70, 0);
        FireControlComputerBlockEntity computer = place(MOUNT, pos);
        ME.setPos(710.5, 70, 3);
        use(ME, Items.AIR, computer.getBlockPos(), Direction.SOUTH);
        // X, Y, Z, then X reads "720x": nothing more is sent.
        String[] typed = {"720", "75", "-10", "x", "1"};
        // i % 3 sends the five strings to fields 0, 1, 2, 0 and 1.
        for (int i = 0; i < 5; i++) type(i % 3, typed[i]);
        tick(1);
        // From the mount at (710, 70, 0) to (720, 75, -10): 10 east and 10 north give √200 ≈ 14.1
        // m, and 5 up gives Height 5 m.
        String[] solution = {"Bearing 45.0°", "Range 14.1 m", "Height 5 m"};
        assertTrue(shows(solution));
        var loaded = new FireControlComputerBlockEntity(computer.getBlockPos(), computer.getBlockState());
        loaded.loadWithComponents(((ClientboundBlockEntityDataPacket) computer.getUpdatePacket()).getTag(), null);
        assertArrayEquals(solution, loaded.solution());
    }

    @Test
    void rendererDrawsTheSolutionOnTheFront() {
        FireControlComputerBlockEntity computer = place(Blocks.STONE, new BlockPos(720, 70, 0));
        computer.setTarget(new BlockPos(720, 60, 99));
        MC.font.drawn.clear();
        render(computer);
        // The gun is the computer at (720, 70, -1), so the target at (720, 60, 99) lies 100 south
        // and 10 down.
        assertEquals(List.of("Bearing 180.0°", "Range 100.0 m", "Height -10 m"), MC.font.drawn.stream().map(Font.Drawn::text).toList());
        // The drawn z of each line lies between -0.1 and 0, just in front of the face.
        for (Font.Drawn line : MC.font.drawn) assertTrue(line.at().z < 0 && line.at().z > -0.1);
    }
}
