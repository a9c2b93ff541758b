/*
 * Provides Touhou Little Maid seat helpers that work even when that mod is absent. isMaid first
 * checks the mod is loaded, then tests the entity against a reflectively loaded class.
 * markManualDismount and suppressAutomaticSeat share a weak map of per-entity expiry game times. A
 * mark stores now + 30; until then suppression reports true, and the first query at or after that
 * time removes the entry.
 */
package com.example.blankmod.compat.touhoulittlemaid;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.neoforged.fml.ModList;

public final class TouhouLittleMaidSeatCompat {
    public static final String MOD_ID = "touhou_little_maid";

    private static final String MAID_CLASS_NAME = "com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid";
    private static final int MANUAL_DISMOUNT_GRACE_TICKS = 30;
    /**
     * Weak keys let a removed entity's entry be collected without explicit cleanup.
     */
    private static final Map<Entity, Long> MANUAL_DISMOUNT_UNTIL = new WeakHashMap<>();

    private TouhouLittleMaidSeatCompat() {
    }

    public static boolean isMaid(Entity entity) {
        // Checking that the mod is loaded first means MaidClassHolder, and its class lookup, is
        // only initialized when the mod is present.
        if (entity == null || !ModList.get().isLoaded(MOD_ID)) {
            return false;
        }

        Class<?> maidClass = MaidClassHolder.MAID_CLASS;
        return maidClass != null && maidClass.isInstance(entity);
    }

    public static void markManualDismount(Entity maid) {
        if (maid == null || maid.level().isClientSide()) {
            return;
        }

        // Example: a mark at game time 1000 stores 1030; marking again overwrites the entry and
        // extends the window.
        MANUAL_DISMOUNT_UNTIL.put(maid, maid.level().getGameTime() + MANUAL_DISMOUNT_GRACE_TICKS);
    }

    public static boolean suppressAutomaticSeat(Entity entity) {
        Long until = MANUAL_DISMOUNT_UNTIL.get(entity);
        if (until == null) {
            return false;
        }

        // Strict comparison: with until = 1030, ticks up to 1029 are suppressed and tick 1030 is
        // not.
        if (entity.level().getGameTime() < until) {
            return true;
        }
        // Expired entries are removed lazily here, on the first query after the window ends.
        MANUAL_DISMOUNT_UNTIL.remove(entity);
        return false;
    }

    // Resolved lazily so the maid class is only looked up when actually needed
    private static final class MaidClassHolder {
        private static final Class<?> MAID_CLASS = resolveMaidClass();

        private MaidClassHolder() {
        }

        private static Class<?> resolveMaidClass() {
            try {
                // Passing false for initialization loads the class without running its static
                // initializers; any load failure yields null, which makes isMaid return false.
                return Class.forName(MAID_CLASS_NAME, false, TouhouLittleMaidSeatCompat.class.getClassLoader());
            } catch (ClassNotFoundException | LinkageError ignored) {
                return null;
            }
        }
    }
}
