// Stand-in for Touhou Little Maid's MaidTickEvent: posted each tick of a maid.
package com.github.tartaricacid.touhoulittlemaid.api.event;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

public class MaidTickEvent extends net.neoforged.bus.api.Event {
    private final EntityMaid maid;

    public MaidTickEvent(EntityMaid maid) { this.maid = maid; }

    public EntityMaid getMaid() { return maid; }
}
