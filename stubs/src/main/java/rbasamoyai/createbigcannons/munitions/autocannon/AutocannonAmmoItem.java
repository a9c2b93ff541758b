// Stand-in for Create Big Cannons' AutocannonAmmoItem: ammunition that makes its projectile.
package rbasamoyai.createbigcannons.munitions.autocannon;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface AutocannonAmmoItem {
    AbstractAutocannonProjectile getAutocannonProjectile(ItemStack stack, Level level);
}
