// Stand-in for Create Big Cannons' ProjectileBlock: a shell block that makes its projectile.
package rbasamoyai.createbigcannons.munitions.big_cannon;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class ProjectileBlock<ENTITY extends AbstractBigCannonProjectile> extends net.minecraft.world.level.block.Block {
    protected ProjectileBlock(Properties properties) { super(properties); }

    public abstract ENTITY getProjectile(Level level, ItemStack stack);
}
