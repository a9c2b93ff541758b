/*
 * Defines the maid task that the extension registers, with its id, goggles icon, idle sound and a
 * head-slot goggles condition. It adds no brain behaviours. The maid's looking and scanning come
 * from CourierObserverMaidExtension's listeners, which check the maid's task uid against UID.
 */
package com.example.blankmod.compat.touhoulittlemaid;

import com.example.blankmod.ModItems;
import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.init.InitSounds;
import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.item.ItemStack;

public final class CourierObserverTask implements IMaidTask {
    /**
     * isActiveObserver compares the maid's current task uid against this value to decide whether
     * the maid observes.
     */
    public static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath(
        "blankmod",
        "courier_observer"
    );

    @Override
    public ResourceLocation getUid() {
        return UID;
    }

    @Override
    public ItemStack getIcon() {
        return ModItems.ARTILLERY_EXPERT_GOGGLES.get().getDefaultInstance();
    }

    @Override
    public SoundEvent getAmbientSound(EntityMaid maid) {
        return InitSounds.MAID_IDLE.get();
    }

    @Override
    public List<Pair<Integer, BehaviorControl<? super EntityMaid>>> createBrainTasks(EntityMaid maid) {
        // An empty list means the task adds no AI behaviours of its own.
        return List.of();
    }

    @Override
    public List<Pair<String, Predicate<EntityMaid>>> getConditionDescription(EntityMaid maid) {
        // The condition shown for this task reuses the same head-slot check that the extension
        // applies.
        return List.of(
            Pair.of("has_stahlhelm", CourierObserverTask::hasCourierStahlhelm)
        );
    }

    public static boolean hasCourierStahlhelm(EntityMaid maid) {
        // Only the head slot counts; goggles held in hand or stored in the inventory do not
        // satisfy this.
        return maid.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.ARTILLERY_EXPERT_GOGGLES.get());
    }

    @Override
    public String getMaidActionSummary() {
        return "Observe visible Sable physics structures and broadcast Courier markers";
    }
}
