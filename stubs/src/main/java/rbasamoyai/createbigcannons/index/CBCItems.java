// Stand-in for Create Big Cannons' CBCItems: the impact fuze, HE shell and flak round, and CBC Modern Warfare's HE medium cannon round.
package rbasamoyai.createbigcannons.index;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import rbasamoyai.createbigcannons.munitions.autocannon.flak.FlakAutocannonProjectile;
import rbasamoyai.createbigcannons.munitions.big_cannon.he_shell.HEShellProjectile;
import riftyboi.cbcmodernwarfare.munitions.medium_cannon.he.HEMediumcannonProjectile;

/**
 * These items are registered as this class loads rather than during registration events as in
 * Create Big Cannons, and the HE shell's block is never registered as a block.
 */
public final class CBCItems {
    public static final Item IMPACT_FUZE = register("createbigcannons:impact_fuze", new rbasamoyai.createbigcannons.munitions.fuzes.ImpactFuzeItem(new Item.Properties()));
    public static final Item HE_SHELL = register("createbigcannons:he_shell", new BlockItem(new rbasamoyai.createbigcannons.munitions.big_cannon.ProjectileBlock<HEShellProjectile>(net.minecraft.world.level.block.state.BlockBehaviour.Properties.of()) {
        public HEShellProjectile getProjectile(Level level, ItemStack stack) { return new HEShellProjectile(level).fuzedFrom(stack); }
    }, new Item.Properties()));
    public static final Item FLAK_AUTOCANNON_ROUND = register("createbigcannons:flak_autocannon_round", new rbasamoyai.createbigcannons.munitions.autocannon.AutocannonRoundItem(new Item.Properties()) {
        public FlakAutocannonProjectile getAutocannonProjectile(ItemStack stack, Level level) { return new FlakAutocannonProjectile(level).fuzedFrom(stack); }
    });
    public static final Item HE_MEDIUMCANNON_ROUND = register("cbcmodernwarfare:he_mediumcannon_round", new riftyboi.cbcmodernwarfare.munitions.medium_cannon.MediumcannonRoundItem(new Item.Properties()) {
        public HEMediumcannonProjectile getMediumcannonProjectile(ItemStack stack, Level level) { return new HEMediumcannonProjectile(level).fuzedFrom(stack); }
    });

    private static Item register(String id, Item item) { return Registry.register(BuiltInRegistries.ITEM, id, item); }
}
