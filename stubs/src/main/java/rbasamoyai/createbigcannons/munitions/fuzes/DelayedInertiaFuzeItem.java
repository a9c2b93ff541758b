// Stand-in for Create Big Cannons' DelayedInertiaFuzeItem.
package rbasamoyai.createbigcannons.munitions.fuzes;

public class DelayedInertiaFuzeItem extends net.minecraft.world.item.Item {
    public DelayedInertiaFuzeItem(Properties properties) { super(properties); }
}
