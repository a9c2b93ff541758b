// Stand-in for Touhou Little Maid's EntityMaid: a maid with a task; posts the maid events; a sneak-click unseats her.
package com.github.tartaricacid.touhoulittlemaid.entity.passive;

import com.github.tartaricacid.touhoulittlemaid.api.event.*;
import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;

public class EntityMaid extends PathfinderMob {
    public static final EntityType<EntityMaid> TYPE = EntityType.Builder.<EntityMaid>of(EntityMaid::new, MobCategory.CREATURE).build("maid");
    private IMaidTask task;

    public EntityMaid(EntityType<EntityMaid> type, Level level) { super(type, level); }

    public IMaidTask getTask() { return task; }

    public void setTask(IMaidTask task) { this.task = task; }

    @Override
    public void tick() {
        super.tick();
        NeoForge.EVENT_BUS.post(new MaidTickEvent(this));
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        if (NeoForge.EVENT_BUS.post(new InteractMaidEvent(player, this)).isCanceled()) return InteractionResult.SUCCESS;
        if (!player.isShiftKeyDown() || !isPassenger()) return super.interact(player, hand);
        stopRiding();
        return InteractionResult.SUCCESS;
    }
}
