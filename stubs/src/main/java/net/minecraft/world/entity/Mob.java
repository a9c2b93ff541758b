// Stand-in for Minecraft 1.21.1's Mob: a living entity with AI (here: it only ticks and falls).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Mob extends LivingEntity {
    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        if (!isPassenger()) {
            Vec3 motion = getDeltaMovement();
            setDeltaMovement(motion.x * 0.6D, onGround() ? 0.0D : (motion.y - 0.08D) * 0.98D, motion.z * 0.6D);
            move(MoverType.SELF, getDeltaMovement());
        }
    }
}
