package com.example.blankmod;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The register for the mod's advancement triggers; none is needed yet. */
public final class ModCriteriaTriggers {
    public static final DeferredRegister<CriterionTrigger<?>> TRIGGERS =
            DeferredRegister.create(Registries.TRIGGER_TYPE, BlankMod.MOD_ID);

    private ModCriteriaTriggers() {
    }
}
