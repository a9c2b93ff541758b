// Stand-in for Touhou Little Maid's InitSounds: the maid sounds.
package com.github.tartaricacid.touhoulittlemaid.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.*;

/**
 * Only the idle sound is registered here, unlike Touhou Little Maid's own sound list.
 */
public final class InitSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, "touhou_little_maid");
    public static final DeferredHolder<SoundEvent, SoundEvent> MAID_IDLE = SOUNDS.register("maid_idle",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("touhou_little_maid", "maid_idle")));
}
