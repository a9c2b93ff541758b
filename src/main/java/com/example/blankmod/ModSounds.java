package com.example.blankmod;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** HE explosions use vanilla sound events; only the drone motor loop is the mod's own. */
public final class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(Registries.SOUND_EVENT, BlankMod.MOD_ID);

    public static final DeferredHolder<SoundEvent, SoundEvent> FPV_DRONE_MOTOR =
            SOUND_EVENTS.register("fpv_drone_motor", SoundEvent::createVariableRangeEvent);

    private ModSounds() {
    }
}
