// Stand-in for Create Big Cannons' DelayedInertiaFuzeItem: a delayed inertia fuze item.
package rbasamoyai.createbigcannons.munitions.fuzes;

public class DelayedInertiaFuzeItem extends net.minecraft.world.item.Item {
    public DelayedInertiaFuzeItem(Properties properties) { super(properties); }
}
