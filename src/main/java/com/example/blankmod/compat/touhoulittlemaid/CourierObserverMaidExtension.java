/*
 * Makes a maid whose task is the courier observer and who wears the artillery expert goggles act
 * as a periodic observer, and adds a dismount hook for the commander seat. After each entity tick,
 * onEntityTickPost moves a per-maid LookState that sweeps the head through six yaw sectors in
 * shuffled order. Every 20 ticks, onMaidTick reads that state's current angles, projects eye and
 * gaze into world space, and passes them with the goggles' frequency to the structure and drone
 * observers. Both listeners share lookStates and drop a maid's entry once it stops qualifying, so
 * reactivation starts a fresh sweep.
 */
package com.example.blankmod.compat.touhoulittlemaid;

import com.example.blankmod.ArtilleryExpertGogglesItem;
import com.example.blankmod.CannonProjectileVelocityCompat;
import com.example.blankmod.ModBlocks;
import com.example.blankmod.ObservationTargetManager;
import com.github.tartaricacid.touhoulittlemaid.api.ILittleMaid;
import com.github.tartaricacid.touhoulittlemaid.api.LittleMaidExtension;
import com.github.tartaricacid.touhoulittlemaid.api.event.InteractMaidEvent;
import com.github.tartaricacid.touhoulittlemaid.api.event.MaidTickEvent;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@LittleMaidExtension
public final class CourierObserverMaidExtension implements ILittleMaid {
    /**
     * With the id offset below, each maid scans once every 20 ticks, each on its own phase.
     */
    private static final int SCAN_INTERVAL_TICKS = 20;
    /**
     * After the head reaches its target, the maid holds that view for 50 plus nextInt(41) ticks,
     * so 50 to 90 ticks, before choosing the next sector.
     */
    private static final int MIN_LOOK_DWELL_TICKS = 50;
    private static final int LOOK_DWELL_VARIATION_TICKS = 40;
    /**
     * Maximum degrees per tick the head moves toward its target yaw; a 140-degree turn takes
     * ceil(140 / 3.5) = 40 ticks.
     */
    private static final float HEAD_YAW_SPEED = 3.5F;
    private static final float HEAD_PITCH_SPEED = 1.2F;
    /**
     * Yaw offsets relative to the sweep's anchor heading: ahead, both sides, both rear diagonals
     * and straight behind, visited in a shuffled order per sweep.
     */
    private static final float[] FULL_SCAN_OFFSETS = new float[] {
        0.0F,
        -75.0F,
        75.0F,
        -140.0F,
        140.0F,
        180.0F
    };

    /**
     * Weak keys let a discarded maid's entry be collected even if no listener ever removed it.
     */
    private final Map<EntityMaid, LookState> lookStates = new WeakHashMap<>();

    public CourierObserverMaidExtension() {
        // HIGHEST priority records the dismount mark before lower-priority listeners handle the
        // same interaction.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, this::onInteractMaid);
        NeoForge.EVENT_BUS.addListener(this::onMaidTick);
        NeoForge.EVENT_BUS.addListener(this::onEntityTickPost);
    }

    @Override
    public void addMaidTask(TaskManager manager) {
        manager.add(new CourierObserverTask());
    }

    private void onInteractMaid(InteractMaidEvent event) {
        EntityMaid maid = event.getMaid();
        if (maid.level().isClientSide()) {
            return;
        }
        if (!event.getPlayer().isShiftKeyDown() || !(maid.getVehicle() instanceof SeatEntity seat)) {
            return;
        }
        // Only a seat entity standing on the commander seat block qualifies; other Create seats
        // are left alone.
        if (!maid.level().getBlockState(seat.blockPosition()).is(ModBlocks.COMMANDER_SEAT.get())) {
            return;
        }

        // Opens the 30-tick window during which TouhouLittleMaidSeatCompat.suppressAutomaticSeat
        // reports true for this maid.
        TouhouLittleMaidSeatCompat.markManualDismount(maid);
    }

    private void onMaidTick(MaidTickEvent event) {
        EntityMaid maid = event.getMaid();
        if (!(maid.level() instanceof ServerLevel level) || !isActiveObserver(maid)) {
            lookStates.remove(maid);
            return;
        }

        ItemStack stahlhelm = maid.getItemBySlot(EquipmentSlot.HEAD);
        // Stagger scans across maids by offsetting with the entity id
        if (Math.floorMod(level.getGameTime() + maid.getId(), SCAN_INTERVAL_TICKS) != 0L) {
            return;
        }

        Vec3 localEye = maid.getEyePosition();
        LookState lookState = lookStates.get(maid);
        // Until the post-tick handler has created a state, the entity's own rotation is used;
        // afterwards the smoothed angles it wrote are used.
        float observationPitch = lookState == null ? maid.getXRot() : lookState.currentPitch;
        float observationYaw = lookState == null ? maid.getYHeadRot() : lookState.currentYaw;
        Vec3 localDirection = Vec3.directionFromRotation(observationPitch, observationYaw);
        // Eye and gaze are converted to world space, and the direction is normalized after
        // projection so the observers receive a unit vector.
        Vec3 worldEye = CannonProjectileVelocityCompat.projectToWorld(level, localEye);
        Vec3 worldDirection = CannonProjectileVelocityCompat.projectVectorToWorld(level, maid.position(), localDirection)
            .normalize();
        int frequency = ArtilleryExpertGogglesItem.frequencyId(stahlhelm);

        // Both observers get the same eye, direction and frequency, keyed by the maid's UUID.
        ObservationTargetManager.observeVisibleStructures(
            level,
            maid,
            maid.getUUID(),
            worldEye,
            worldDirection,
            frequency
        );
        ObservationTargetManager.observeVisibleDrones(
            level,
            maid,
            maid.getUUID(),
            worldEye,
            worldDirection,
            frequency
        );
    }

    private void onEntityTickPost(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof EntityMaid maid) || !(maid.level() instanceof ServerLevel level)) {
            return;
        }
        if (!isActiveObserver(maid)) {
            lookStates.remove(maid);
            return;
        }

        long now = level.getGameTime();
        LookState state = lookStates.get(maid);
        // A new target is chosen when none exists or the dwell deadline has passed;
        // chooseLookState carries the current angles over, so the head continues smoothly.
        if (state == null || now >= state.nextChoiceTick) {
            state = chooseLookState(maid, state, now);
            lookStates.put(maid, state);
        }

        // approachDegrees moves along the shorter arc, so going from yaw 170 to -170 crosses 180
        // (20 degrees) in ceil(20 / 3.5) = 6 ticks.
        state.currentYaw = Mth.approachDegrees(state.currentYaw, state.targetYaw, HEAD_YAW_SPEED);
        state.currentPitch = Mth.approachDegrees(state.currentPitch, state.targetPitch, HEAD_PITCH_SPEED);

        // Entity, body and head yaw are all set so the whole maid faces the scan direction,
        // replacing any rotation applied earlier in this tick.
        maid.setYRot(state.currentYaw);
        maid.setYBodyRot(state.currentYaw);
        maid.setYHeadRot(state.currentYaw);
        maid.setXRot(state.currentPitch);
    }

    /**
     * Gates both listeners: the selected task's uid must match and the goggles must be in the head
     * slot.
     */
    private static boolean isActiveObserver(EntityMaid maid) {
        return maid.isAlive()
            && !maid.isRemoved()
            && maid.getTask() != null
            && CourierObserverTask.UID.equals(maid.getTask().getUid())
            && CourierObserverTask.hasCourierStahlhelm(maid);
    }

    private static LookState chooseLookState(EntityMaid maid, LookState previous, long now) {
        float currentYaw = previous == null ? maid.getYRot() : previous.currentYaw;
        float currentPitch = previous == null ? maid.getXRot() : previous.currentPitch;

        float anchorYaw;
        int[] order;
        int sectorIndex;
        // Start a new shuffled sweep around the current heading once every sector has been visited
        if (previous == null || previous.sectorIndex + 1 >= FULL_SCAN_OFFSETS.length) {
            anchorYaw = currentYaw;
            order = shuffledSectorOrder(maid);
            sectorIndex = 0;
        } else {
            anchorYaw = previous.anchorYaw;
            order = previous.sectorOrder;
            sectorIndex = previous.sectorIndex + 1;
        }

        // Up to ±6 degrees of jitter, so repeated sweeps don't stop at identical angles.
        float yawOffset = FULL_SCAN_OFFSETS[order[sectorIndex]]
            + Mth.nextFloat(maid.getRandom(), -6.0F, 6.0F);
        // Example: anchor 170 plus offset 75 gives 245, which wraps to -115.
        float targetYaw = Mth.wrapDegrees(anchorYaw + yawOffset);
        float targetPitch = Mth.nextFloat(maid.getRandom(), -16.0F, 10.0F);
        // Turn time comes from the shortest angular distance, so the dwell starts once the head
        // arrives; a 140-degree turn yields a next choice at now + 40 + 50..90.
        int turnTicks = Mth.ceil(Math.abs(Mth.wrapDegrees(targetYaw - currentYaw)) / HEAD_YAW_SPEED);
        long nextChoice = now + turnTicks + MIN_LOOK_DWELL_TICKS
            + maid.getRandom().nextInt(LOOK_DWELL_VARIATION_TICKS + 1);

        return new LookState(
            targetYaw,
            targetPitch,
            nextChoice,
            currentYaw,
            currentPitch,
            anchorYaw,
            order,
            sectorIndex
        );
    }

    /**
     * Fisher–Yates shuffle of indices 0 to 5 with the maid's random source, so each sweep visits
     * every offset exactly once.
     */
    private static int[] shuffledSectorOrder(EntityMaid maid) {
        int[] order = new int[FULL_SCAN_OFFSETS.length];
        for (int index = 0; index < order.length; index++) {
            order[index] = index;
        }
        for (int index = order.length - 1; index > 0; index--) {
            int swapWith = maid.getRandom().nextInt(index + 1);
            int value = order[index];
            order[index] = order[swapWith];
            order[swapWith] = value;
        }
        return order;
    }

    /**
     * Targets, deadline and sweep position are fixed once chosen; only the current angles change
     * each tick.
     */
    private static final class LookState {
        private final float targetYaw;
        private final float targetPitch;
        private final long nextChoiceTick;
        private final float anchorYaw;
        private final int[] sectorOrder;
        private final int sectorIndex;
        private float currentYaw;
        private float currentPitch;

        private LookState(
            float targetYaw,
            float targetPitch,
            long nextChoiceTick,
            float currentYaw,
            float currentPitch,
            float anchorYaw,
            int[] sectorOrder,
            int sectorIndex
        ) {
            this.targetYaw = targetYaw;
            this.targetPitch = targetPitch;
            this.nextChoiceTick = nextChoiceTick;
            this.currentYaw = currentYaw;
            this.currentPitch = currentPitch;
            this.anchorYaw = anchorYaw;
            this.sectorOrder = sectorOrder;
            this.sectorIndex = sectorIndex;
        }
    }
}
