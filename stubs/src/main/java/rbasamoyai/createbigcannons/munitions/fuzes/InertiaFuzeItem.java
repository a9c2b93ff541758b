// Stand-in for Create Big Cannons' InertiaFuzeItem.
package rbasamoyai.createbigcannons.munitions.fuzes;

public class InertiaFuzeItem extends net.minecraft.world.item.Item {
    public InertiaFuzeItem(Properties properties) { super(properties); }
}
