// Stand-in for Touhou Little Maid's InteractMaidEvent: a player interacts with a maid; cancel to consume it.
package com.github.tartaricacid.touhoulittlemaid.api.event;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import net.minecraft.world.entity.player.Player;

public class InteractMaidEvent extends net.neoforged.bus.api.Event implements net.neoforged.bus.api.ICancellableEvent {
    private final Player player;
    private final EntityMaid maid;

    public InteractMaidEvent(Player player, EntityMaid maid) {
        this.player = player;
        this.maid = maid;
    }

    public Player getPlayer() { return player; }

    public EntityMaid getMaid() { return maid; }
}
